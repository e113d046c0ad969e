/**
 * Builds look-at matrices toward a point that moves along a spline: spline comes from packet data,
 * controller supplies the current parameter, and the spline point at that parameter is both the
 * draw target and the position the model getters return. Each draw method looks from the camera's
 * model position toward that point, shifts both by the absolute x and z offsets, negates their y,
 * and derives an up vector from the view direction, rotated by a quaternion built from the
 * direction and partialTicks. Readiness needs both fields set and the controller visible; the
 * point getters dereference both, so they are usable only once isReady or isLoaded is true.
 */
public class RenderableSpline extends RenderableBase {
	/**
	 * Replaced whole by each attachEntity or addEntity call; null until the first of them.
	 */
	SplinePath spline = null;
	/**
	 * Supplies the parameter at which the spline is sampled; it must be non-null before any point
	 * getter or draw method runs.
	 */
	SplineMovement controller = null;

	@Override
	public void drawOutline(Coordinate theCoord, Matrix theMatrix, int absOffsetX, int absOffsetZ, float partialTicks) {
		// The returned array is used as the eye position and is changed in place below.
		double[] modelAngles = camera.getModelAngles(1999606225);
		modelAngles[0] -= absOffsetX;
		modelAngles[2] -= absOffsetZ;
		double[] endpoint = getAnchorPoint(-677707540);
		endpoint[0] -= absOffsetX;
		endpoint[2] -= absOffsetZ;
		// y is negated for both eye and target so that the direction below is taken in the same
		// flipped frame.
		modelAngles[1] *= -1.0;
		endpoint[1] *= -1.0;
		Vector3 dir = Vector3.obtainZero();
		// Direction from eye to target: eye (0, 0, 0) and target (0, 0, 10) give (0, 0, 10),
		// normalized to (0, 0, 1).
		dir.x = (float) (endpoint[0] - modelAngles[0]);
		dir.y = (float) (endpoint[1] - modelAngles[1]);
		dir.z = (float) (endpoint[2] - modelAngles[2]);
		dir.normalize();
		Quaternion rotation = new Quaternion();
		rotation.setRotationFromVector(dir, partialTicks);
		// (dir × Y) × dir is perpendicular to dir within the plane of dir and the y axis: for dir
		// (0, 0, 1), the first product is (-1, 0, 0) and the second is (0, 1, 0). When dir is
		// parallel to the y axis, the first product is the zero vector, so up is zero too.
		Vector3 up = Vector3.crossOf(Vector3.crossOf(dir, Vector3.obtainFromComponents(0.0f, 1.0f, 0.0f)), dir);
		// The up vector is turned by the rotation derived from dir and partialTicks before it is
		// given to setLookAt.
		up.rotateByQuaternion(rotation);
		theMatrix.setLookAt(modelAngles[0], modelAngles[1], modelAngles[2], endpoint[0], endpoint[1], endpoint[2], up.x, up.y, up.z);
		up.recycle();
	}

	@Override
	public void setBrightness(float theFade, int ignored) {
	}

	@Override
	public boolean isLoaded(int ignored) {
		// Short-circuit order matters: controller is asked for visibility only after both fields
		// are known to be non-null.
		return spline != null && controller != null && controller.isVisible((byte) 14);
	}

	@Override
	public void setScale(float theScale) {
	}

	@Override
	public Vector3 getTertiaryModel() {
		// Delegates, so this returns the same spline point as getCachedModel.
		return getCachedModel((byte) 33);
	}

	@Override
	public Vector3 getModel(int ignored) {
		return getCachedModel((byte) 100);
	}

	@Override
	public void drawModel(Coordinate theCoord, Matrix theMatrix, int absOffsetX, int absOffsetZ, float partialTicks, int attachedID) {
		double[] modelAngles = camera.getModelAngles(2025172309);
		modelAngles[0] -= absOffsetX;
		modelAngles[2] -= absOffsetZ;
		double[] endpoint = getAnchorPoint(-973437095);
		endpoint[0] -= absOffsetX;
		endpoint[2] -= absOffsetZ;
		modelAngles[1] *= -1.0;
		endpoint[1] *= -1.0;
		Vector3 dir = Vector3.obtainZero();
		dir.x = (float) (endpoint[0] - modelAngles[0]);
		dir.y = (float) (endpoint[1] - modelAngles[1]);
		dir.z = (float) (endpoint[2] - modelAngles[2]);
		dir.normalize();
		Quaternion rotation = new Quaternion();
		rotation.setRotationFromVector(dir, partialTicks);
		Vector3 up = Vector3.crossOf(Vector3.crossOf(dir, Vector3.obtainFromComponents(0.0f, 1.0f, 0.0f)), dir);
		up.rotateByQuaternion(rotation);
		theMatrix.setLookAt(modelAngles[0], modelAngles[1], modelAngles[2], endpoint[0], endpoint[1], endpoint[2], up.x, up.y, up.z);
		up.recycle();
	}

	@Override
	public void attachEntity(PacketBuffer theData, int ignored) {
		// Each packet replaces the spline outright; controller is left as it was.
		spline = new SplinePath(theData);
	}

	double[] getAnchorPoint(int ignored) {
		// Returns the spline point at the controller's current parameter; this is the look target
		// of every draw method.
		return spline.pointAtSegmentParameter(controller.getCurrentSlope((byte) 105));
	}

	@Override
	public boolean isReady() {
		return spline != null && controller != null && controller.isVisible((byte) 31);
	}

	double[] getHeadPoint() {
		return spline.pointAtSegmentParameter(controller.getCurrentSlope((byte) 14));
	}

	@Override
	public Vector3 getSecondaryModel() {
		Vector3 result = Vector3.obtainZero();
		// The spline yields doubles, which are narrowed to float here, so large coordinates lose
		// precision.
		double[] data = spline.pointAtSegmentParameter(controller.getCurrentSlope((byte) 6));
		result.x = (float) data[0];
		result.y = (float) data[1];
		result.z = (float) data[2];
		return result;
	}

	double[] getTailPoint() {
		return spline.pointAtSegmentParameter(controller.getCurrentSlope((byte) 75));
	}

	@Override
	public Vector3 getPrimaryModel() {
		Vector3 result = Vector3.obtainZero();
		double[] data = spline.pointAtSegmentParameter(controller.getCurrentSlope((byte) 111));
		result.x = (float) data[0];
		result.y = (float) data[1];
		result.z = (float) data[2];
		return result;
	}

	@Override
	public void drawOverlay(Coordinate theCoord, Matrix theMatrix, int absOffsetX, int absOffsetZ, float partialTicks) {
		double[] modelAngles = camera.getModelAngles(2034636348);
		modelAngles[0] -= absOffsetX;
		modelAngles[2] -= absOffsetZ;
		double[] endpoint = getAnchorPoint(1884069437);
		endpoint[0] -= absOffsetX;
		endpoint[2] -= absOffsetZ;
		modelAngles[1] *= -1.0;
		endpoint[1] *= -1.0;
		Vector3 dir = Vector3.obtainZero();
		dir.x = (float) (endpoint[0] - modelAngles[0]);
		dir.y = (float) (endpoint[1] - modelAngles[1]);
		dir.z = (float) (endpoint[2] - modelAngles[2]);
		dir.normalize();
		Quaternion rotation = new Quaternion();
		rotation.setRotationFromVector(dir, partialTicks);
		Vector3 up = Vector3.crossOf(Vector3.crossOf(dir, Vector3.obtainFromComponents(0.0f, 1.0f, 0.0f)), dir);
		up.rotateByQuaternion(rotation);
		theMatrix.setLookAt(modelAngles[0], modelAngles[1], modelAngles[2], endpoint[0], endpoint[1], endpoint[2], up.x, up.y, up.z);
		up.recycle();
	}

	public RenderableSpline(CameraBase theCamera) {
		super(theCamera);
	}

	@Override
	public void drawShadow(Coordinate theCoord, Matrix theMatrix, int absOffsetX, int absOffsetZ, float partialTicks) {
		double[] modelAngles = camera.getModelAngles(2036450513);
		modelAngles[0] -= absOffsetX;
		modelAngles[2] -= absOffsetZ;
		double[] endpoint = getAnchorPoint(1733304196);
		endpoint[0] -= absOffsetX;
		endpoint[2] -= absOffsetZ;
		modelAngles[1] *= -1.0;
		endpoint[1] *= -1.0;
		Vector3 dir = Vector3.obtainZero();
		dir.x = (float) (endpoint[0] - modelAngles[0]);
		dir.y = (float) (endpoint[1] - modelAngles[1]);
		dir.z = (float) (endpoint[2] - modelAngles[2]);
		dir.normalize();
		Quaternion rotation = new Quaternion();
		rotation.setRotationFromVector(dir, partialTicks);
		Vector3 up = Vector3.crossOf(Vector3.crossOf(dir, Vector3.obtainFromComponents(0.0f, 1.0f, 0.0f)), dir);
		up.rotateByQuaternion(rotation);
		theMatrix.setLookAt(modelAngles[0], modelAngles[1], modelAngles[2], endpoint[0], endpoint[1], endpoint[2], up.x, up.y, up.z);
		up.recycle();
	}

	@Override
	public void drawHighlight(Coordinate theCoord, Matrix theMatrix, int absOffsetX, int absOffsetZ, float partialTicks) {
		double[] modelAngles = camera.getModelAngles(2005202324);
		modelAngles[0] -= absOffsetX;
		modelAngles[2] -= absOffsetZ;
		double[] endpoint = getAnchorPoint(-76032170);
		endpoint[0] -= absOffsetX;
		endpoint[2] -= absOffsetZ;
		modelAngles[1] *= -1.0;
		endpoint[1] *= -1.0;
		Vector3 dir = Vector3.obtainZero();
		dir.x = (float) (endpoint[0] - modelAngles[0]);
		dir.y = (float) (endpoint[1] - modelAngles[1]);
		dir.z = (float) (endpoint[2] - modelAngles[2]);
		dir.normalize();
		Quaternion rotation = new Quaternion();
		rotation.setRotationFromVector(dir, partialTicks);
		Vector3 up = Vector3.crossOf(Vector3.crossOf(dir, Vector3.obtainFromComponents(0.0f, 1.0f, 0.0f)), dir);
		up.rotateByQuaternion(rotation);
		theMatrix.setLookAt(modelAngles[0], modelAngles[1], modelAngles[2], endpoint[0], endpoint[1], endpoint[2], up.x, up.y, up.z);
		up.recycle();
	}

	double[] getLeftPoint() {
		return spline.pointAtSegmentParameter(controller.getCurrentSlope((byte) 81));
	}

	@Override
	public Vector3 getCachedModel(byte ignored) {
		Vector3 result = Vector3.obtainZero();
		// Every model getter ends here or repeats these steps, so all of them report the current
		// point on the spline.
		double[] data = spline.pointAtSegmentParameter(controller.getCurrentSlope((byte) 126));
		result.x = (float) data[0];
		result.y = (float) data[1];
		result.z = (float) data[2];
		return result;
	}

	double[] getRightPoint() {
		return spline.pointAtSegmentParameter(controller.getCurrentSlope((byte) 124));
	}

	@Override
	public void addEntity(PacketBuffer theSpline) {
		// Same as attachEntity: the packet data alone builds a new SplinePath.
		spline = new SplinePath(theSpline);
	}

	double[] getTargetPoint() {
		return spline.pointAtSegmentParameter(controller.getCurrentSlope((byte) 65));
	}
}
