/**
 * Positions a camera that looks from the camera controller's point toward a point on a spline
 * path, chosen by the linked movement's current slope. The spline is parsed from a packet buffer
 * through bindTexture or setTarget. Every point query dereferences both coordSource and
 * linkTarget; isReady and isLoaded check that both are set and that the target is visible. The
 * five draw methods build the same look-at matrix, and the vector getters return the spline point
 * as a new float vector.
 */
public class TetherRenderer extends AbstractRenderer {

	/**
	 * Spline that is sampled at the link target's slope. Each bindTexture or setTarget call
	 * replaces it wholesale.
	 */
	SplinePath coordSource;
	/**
	 * Supplies the spline parameter and the visibility test; it is null after construction.
	 */
	SlopeMovement linkTarget;

	/**
	 * Builds a look-at matrix from the camera point to the spline point. Both points are shifted
	 * by the x and z offsets and have y negated, and the up vector is rolled around the view
	 * direction by angle. For example, a camera at x 130 with offsetX 100 gives an eye x of 30.
	 */
	@Override
	public void drawBatch(WorldState point, Matrix matrix, int offsetX, int offsetZ, float angle) {
		double[] start = this.cameraController.getModelAngles(1999606225);
		start[0] -= (double)offsetX;
		start[2] -= (double)offsetZ;
		double[] end = this.endCoords(-677707540);
		end[0] -= (double)offsetX;
		end[2] -= (double)offsetZ;
		// Y is flipped on both points before the direction is taken, so the direction and up
		// vector share the flipped frame of the matrix arguments.
		start[1] *= -1.0D;
		end[1] *= -1.0D;
		Vector3 direction = Vector3.obtainZero();
		direction.x = (float)(end[0] - start[0]);
		direction.y = (float)(end[1] - start[1]);
		direction.z = (float)(end[2] - start[2]);
		direction.normalize();
		Quaternion rotation = new Quaternion();
		rotation.setRotationFromVector(direction, angle);
		Vector3 up = Vector3.obtainFromComponents(0.0F, 1.0F, 0.0F);
		// Side is perpendicular to world up and to the direction, and normal is perpendicular to
		// both, which gives an up vector at right angles to the view. If the direction points
		// straight up or down, side and normal are both zero.
		Vector3 side = Vector3.crossOf(up, direction);
		Vector3 normal = Vector3.crossOf(side, direction);
		// The roll angle is applied last: it turns the up vector about the view direction before
		// the vector reaches setLookAt.
		normal.rotateByQuaternion(rotation);
		matrix.setLookAt(start[0], start[1], start[2], end[0], end[1], end[2], normal.x, normal.y, normal.z);
		normal.recycle();
	}

	@Override
	public void setOpacity(float delta, int cycle) {
	}

	@Override
	public boolean isReady(int flags) {
		return this.coordSource != null && this.linkTarget != null && this.linkTarget.isVisible((byte)14);
	}

	@Override
	public void setBrightness(float delta) {
	}

	@Override
	public Vector3 getDepthBuffer() {
		// Returns the same point as getSurface, as a new vector on each call.
		return this.getVertexBuffer((byte)33);
	}

	@Override
	public Vector3 getSurface(int flags) {
		return this.getVertexBuffer((byte)100);
	}

	/**
	 * Same look-at computation as drawBatch, including the offset shift and the y flip.
	 */
	@Override
	public void drawQuad(WorldState point, Matrix matrix, int offsetX, int offsetZ, float angle, int flags) {
		double[] start = this.cameraController.getModelAngles(2025172309);
		start[0] -= (double)offsetX;
		start[2] -= (double)offsetZ;
		double[] end = this.endCoords(-973437095);
		end[0] -= (double)offsetX;
		end[2] -= (double)offsetZ;
		start[1] *= -1.0D;
		end[1] *= -1.0D;
		Vector3 direction = Vector3.obtainZero();
		direction.x = (float)(end[0] - start[0]);
		direction.y = (float)(end[1] - start[1]);
		direction.z = (float)(end[2] - start[2]);
		direction.normalize();
		Quaternion rotation = new Quaternion();
		rotation.setRotationFromVector(direction, angle);
		Vector3 up = Vector3.obtainFromComponents(0.0F, 1.0F, 0.0F);
		Vector3 side = Vector3.crossOf(up, direction);
		Vector3 normal = Vector3.crossOf(side, direction);
		normal.rotateByQuaternion(rotation);
		matrix.setLookAt(start[0], start[1], start[2], end[0], end[1], end[2], normal.x, normal.y, normal.z);
		normal.recycle();
	}

	@Override
	public void bindTexture(PacketBuffer buffer, int flags) {
		this.coordSource = new SplinePath(buffer);
	}

	/**
	 * Returns the spline point at the link target's current slope. The other coordinate helpers
	 * compute the same point and differ only in the flags byte they pass.
	 */
	double[] endCoords(int flags) {
		return this.coordSource.pointAtSegmentParameter(this.linkTarget.getCurrentSlope((byte)105));
	}

	@Override
	public boolean isLoaded() {
		return this.coordSource != null && this.linkTarget != null && this.linkTarget.isVisible((byte)31);
	}

	double[] startCoords() {
		return this.coordSource.pointAtSegmentParameter(this.linkTarget.getCurrentSlope((byte)14));
	}

	/**
	 * Copies the spline point into a new zero-initialised vector, narrowing each double coordinate
	 * to float.
	 */
	@Override
	public Vector3 getFrameBuffer() {
		Vector3 position = Vector3.obtainZero();
		double[] coords = this.coordSource.pointAtSegmentParameter(this.linkTarget.getCurrentSlope((byte)6));
		position.x = (float)coords[0];
		position.y = (float)coords[1];
		position.z = (float)coords[2];
		return position;
	}

	double[] midCoords() {
		return this.coordSource.pointAtSegmentParameter(this.linkTarget.getCurrentSlope((byte)75));
	}

	@Override
	public Vector3 getIndexBuffer() {
		Vector3 position = Vector3.obtainZero();
		double[] coords = this.coordSource.pointAtSegmentParameter(this.linkTarget.getCurrentSlope((byte)111));
		position.x = (float)coords[0];
		position.y = (float)coords[1];
		position.z = (float)coords[2];
		return position;
	}

	/**
	 * Another copy of the drawBatch look-at. A change to the camera math has to be made in all
	 * five draw methods.
	 */
	@Override
	public void drawOverlay(WorldState point, Matrix matrix, int offsetX, int offsetZ, float angle) {
		double[] start = this.cameraController.getModelAngles(2034636348);
		start[0] -= (double)offsetX;
		start[2] -= (double)offsetZ;
		double[] end = this.endCoords(1884069437);
		end[0] -= (double)offsetX;
		end[2] -= (double)offsetZ;
		start[1] *= -1.0D;
		end[1] *= -1.0D;
		Vector3 direction = Vector3.obtainZero();
		direction.x = (float)(end[0] - start[0]);
		direction.y = (float)(end[1] - start[1]);
		direction.z = (float)(end[2] - start[2]);
		direction.normalize();
		Quaternion rotation = new Quaternion();
		rotation.setRotationFromVector(direction, angle);
		Vector3 up = Vector3.obtainFromComponents(0.0F, 1.0F, 0.0F);
		Vector3 side = Vector3.crossOf(up, direction);
		Vector3 normal = Vector3.crossOf(side, direction);
		normal.rotateByQuaternion(rotation);
		matrix.setLookAt(start[0], start[1], start[2], end[0], end[1], end[2], normal.x, normal.y, normal.z);
		normal.recycle();
	}

	/**
	 * Starts with no spline and no link target, so isReady and isLoaded report false until both
	 * are set.
	 */
	public TetherRenderer(CameraBase context) {
		super(context);
		this.coordSource = null;
		this.linkTarget = null;
	}

	@Override
	public void drawShadow(WorldState point, Matrix matrix, int offsetX, int offsetZ, float angle) {
		double[] start = this.cameraController.getModelAngles(2036450513);
		start[0] -= (double)offsetX;
		start[2] -= (double)offsetZ;
		double[] end = this.endCoords(1733304196);
		end[0] -= (double)offsetX;
		end[2] -= (double)offsetZ;
		start[1] *= -1.0D;
		end[1] *= -1.0D;
		Vector3 direction = Vector3.obtainZero();
		direction.x = (float)(end[0] - start[0]);
		direction.y = (float)(end[1] - start[1]);
		direction.z = (float)(end[2] - start[2]);
		direction.normalize();
		Quaternion rotation = new Quaternion();
		rotation.setRotationFromVector(direction, angle);
		Vector3 up = Vector3.obtainFromComponents(0.0F, 1.0F, 0.0F);
		Vector3 side = Vector3.crossOf(up, direction);
		Vector3 normal = Vector3.crossOf(side, direction);
		normal.rotateByQuaternion(rotation);
		matrix.setLookAt(start[0], start[1], start[2], end[0], end[1], end[2], normal.x, normal.y, normal.z);
		normal.recycle();
	}

	@Override
	public void drawOutline(WorldState point, Matrix matrix, int offsetX, int offsetZ, float angle) {
		double[] start = this.cameraController.getModelAngles(2005202324);
		start[0] -= (double)offsetX;
		start[2] -= (double)offsetZ;
		double[] end = this.endCoords(-76032170);
		end[0] -= (double)offsetX;
		end[2] -= (double)offsetZ;
		start[1] *= -1.0D;
		end[1] *= -1.0D;
		Vector3 direction = Vector3.obtainZero();
		direction.x = (float)(end[0] - start[0]);
		direction.y = (float)(end[1] - start[1]);
		direction.z = (float)(end[2] - start[2]);
		direction.normalize();
		Quaternion rotation = new Quaternion();
		rotation.setRotationFromVector(direction, angle);
		Vector3 up = Vector3.obtainFromComponents(0.0F, 1.0F, 0.0F);
		Vector3 side = Vector3.crossOf(up, direction);
		Vector3 normal = Vector3.crossOf(side, direction);
		normal.rotateByQuaternion(rotation);
		matrix.setLookAt(start[0], start[1], start[2], end[0], end[1], end[2], normal.x, normal.y, normal.z);
		normal.recycle();
	}

	double[] baseCoords() {
		return this.coordSource.pointAtSegmentParameter(this.linkTarget.getCurrentSlope((byte)81));
	}

	@Override
	public Vector3 getVertexBuffer(byte flags) {
		Vector3 position = Vector3.obtainZero();
		double[] coords = this.coordSource.pointAtSegmentParameter(this.linkTarget.getCurrentSlope((byte)126));
		position.x = (float)coords[0];
		position.y = (float)coords[1];
		position.z = (float)coords[2];
		return position;
	}

	double[] topCoords() {
		return this.coordSource.pointAtSegmentParameter(this.linkTarget.getCurrentSlope((byte)124));
	}

	@Override
	public void setTarget(PacketBuffer buffer) {
		this.coordSource = new SplinePath(buffer);
	}

	double[] rawCoords() {
		return this.coordSource.pointAtSegmentParameter(this.linkTarget.getCurrentSlope((byte)65));
	}
}
