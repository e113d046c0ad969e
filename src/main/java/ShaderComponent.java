/**
 * Draws the component's vertex buffer with the "Sprite" shader program, choosing among its Normal,
 * Masked and AlphaTex techniques. Loading stores each technique's location for each of seven
 * uniforms in uniformLocations, under the slot the program reports. Each draw entry point sets a
 * technique as target, activates it and selects currentLocations, then sets the mask uniforms if
 * masked. It then calls applyMaskedState to upload the sprite texture, the WVP matrix, the texture
 * matrix and the colours, and draws. resize and handleInput turn a mode and ARGB colour into the
 * multiply and add vectors those draws upload.
 */
final public class ShaderComponent extends RenderComponentBase
{

	/**
	 * Each load method replaces this program, and every draw calls it, so a load (the constructor
	 * runs one) must come before any draw.
	 */
	ShaderProgram program;
	/**
	 * The multiply and add vectors are written by resize or handleInput and read only by the apply
	 * methods, so a change shows on the next draw.
	 */
	Vector4 mulColour;
	Vector4 addColour;
	/**
	 * Indexed as [the program's index of a variant][uniform], so it is 3 rows of UNIFORM_COUNT
	 * entries. The load methods fill it, and every draw reads it through currentLocations.
	 */
	int[][] uniformLocations;
	/**
	 * These are column indices within a row of uniformLocations. The constructor allocates that
	 * row with a literal 7 rather than UNIFORM_COUNT, so a new uniform means changing both.
	 */
	final static int WVP_MATRIX = 0;
	final static int SPRITE_SAMPLER = 1;
	final static int MASK_SAMPLER = 2;
	final static int SPRITE_TEX_COORD_MATRIX = 3;
	final static int MASK_TEX_COORD_MATRIX = 4;
	final static int MUL_COLOUR = 5;
	final static int ADD_COLOUR = 6;
	final static int UNIFORM_COUNT = 7;
	/**
	 * This is the row for the variant the program reports as active. It is reselected after every
	 * activate, so uniforms go to that variant's locations.
	 */
	int[] currentLocations;
	/**
	 * These are slots in variants, and must stay below VARIANT_COUNT.
	 */
	final static int NORMAL = 0;
	final static int MASKED = 1;
	final static int ALPHA_TEX = 2;
	final static int VARIANT_COUNT = 3;
	/**
	 * Holds the technique for each of NORMAL, MASKED and ALPHA_TEX, filled by the load methods.
	 * The literal 3 has to agree with VARIANT_COUNT.
	 */
	ShaderPass[] variants = new ShaderPass[3];

	@Override
	public void finish() {
		// Unmasked draw: only the uniforms uploaded by applyMaskedState are set, and the mask
		// sampler and mask matrix are left alone.
		program.setTarget(variants[NORMAL]);
		// The technique must be targeted and activated before getIndex and before any upload,
		// since the uploads go to the locations of the row selected next.
		program.activate();
		currentLocations = uniformLocations[program.getIndex(444249506)];
		applyMaskedState(1521964409);

	}

	@Override
	public void update() {
		// Masked draw: the mask texture is given unit 1, while applyMaskedState gives the sprite
		// texture unit 0, so the two samplers use different units.
		program.setTarget(variants[MASKED]);
		program.activate();
		currentLocations = uniformLocations[program.getIndex(444249506)];
		// The mask uniforms are set only after currentLocations has been reselected; set earlier,
		// they would go to the previous technique's locations.
		program.setTexture(currentLocations[MASK_SAMPLER], 1, secondaryBuffer, -1229026964);
		program.setTexMatrix(currentLocations[MASK_TEX_COORD_MATRIX], maskTexMatrix, -434054712);
		applyMaskedState(1177088226);

	}

	@Override
	public void clear() {
		// Same masked sequence as update.
		program.setTarget(variants[MASKED]);
		program.activate();
		currentLocations = uniformLocations[program.getIndex(444249506)];
		program.setTexture(currentLocations[MASK_SAMPLER], 1, secondaryBuffer, 1722122983);
		program.setTexMatrix(currentLocations[MASK_TEX_COORD_MATRIX], maskTexMatrix, -434054712);
		applyMaskedState(-1648606140);

	}

	@Override
	public void resize(int mode, int colour) {
		// Maps a mode and an ARGB colour to the multiply and add pair. A mode outside 0 to 4
		// matches no case and leaves both vectors as they were.
		switch (mode) {
		case 0:
			// In mode 0 the colour becomes the multiplier and the add vector is zeroed.
			mulColour.setFromArgb(colour);
			addColour.setFromArgb(0);
			break;
		case 1:
			// -1 has every ARGB bit set, so each multiplier channel is at its maximum, and the add
			// vector is zero.
			mulColour.setFromArgb(-1);
			addColour.setFromArgb(0);
			break;
		case 4:
			mulColour.setFromArgb(-1);
			addColour.setFromArgb(colour);
			// The add colour is negated, so its channels are subtracted rather than added.
			addColour.negate();
			break;
		// Mode 2 fills the vectors exactly as mode 0 does.
		case 2:
			mulColour.setFromArgb(colour);
			addColour.setFromArgb(0);
			break;
		case 3:
			// 16777215 is 0xFFFFFF, the RGB bits, so the multiplier keeps the colour's alpha with
			// full RGB and the add vector gets the colour's RGB with zero alpha. For 0x80FF0000
			// that gives a multiplier of 0x80FFFFFF and an add of 0x00FF0000.
			mulColour.setFromArgb(colour & ~16777215 | 16777215);
			addColour.setFromArgb(colour & 16777215);
			break;
		}

	}

	@Override
	public void initialise() {
		// Same masked sequence as update and clear.
		program.setTarget(variants[MASKED]);
		program.activate();
		currentLocations = uniformLocations[program.getIndex(444249506)];
		program.setTexture(currentLocations[MASK_SAMPLER], 1, secondaryBuffer, -1598702943);
		program.setTexMatrix(currentLocations[MASK_TEX_COORD_MATRIX], maskTexMatrix, -434054712);
		applyMaskedState(202587550);

	}

	@Override
	public void shutdown() {
		// Same unmasked sequence as finish.
		program.setTarget(variants[NORMAL]);
		program.activate();
		currentLocations = uniformLocations[program.getIndex(444249506)];
		applyMaskedState(1882646296);

	}

	@Override
	public void handleInput(int mode, int colour) {
		// Fills the vectors exactly as resize does, case for case, so a change to one mapping has
		// to be made in both.
		switch (mode) {
		case 0:
			mulColour.setFromArgb(colour);
			addColour.setFromArgb(0);
			break;
		case 1:
			mulColour.setFromArgb(-1);
			addColour.setFromArgb(0);
			break;
		case 4:
			mulColour.setFromArgb(-1);
			addColour.setFromArgb(colour);
			addColour.negate();
			break;
		case 2:
			mulColour.setFromArgb(colour);
			addColour.setFromArgb(0);
			break;
		case 3:
			mulColour.setFromArgb(colour & ~16777215 | 16777215);
			addColour.setFromArgb(colour & 16777215);
			break;
		}

	}

	public ShaderComponent(NativeToolkit renderContext) throws ShaderException {
		super(renderContext);
		// The literals 3 and 7 are VARIANT_COUNT and UNIFORM_COUNT. The array must exist before
		// loadVariantUniformsB writes into it.
		uniformLocations = new int[3][7];
		// The draws use multiply 1 and add 0 until resize or handleInput sets other values.
		mulColour = new Vector4(1.0F, 1.0F, 1.0F, 1.0F);
		addColour = new Vector4(0.0F, 0.0F, 0.0F, 0.0F);
		// A ShaderException from loading propagates out of the constructor, so no instance is
		// created without a loaded program.
		loadVariantUniformsB(258008533);

	}

	/**
	 * Loads Sprite and looks up each uniform and each technique by name. For each technique it
	 * asks findSlot for the row and stores every uniform's getLocation for that slot in it. The
	 * row comes from findSlot, not from the loop counter, so it must lie in 0 to 2 or the write
	 * throws ArrayIndexOutOfBoundsException. Two techniques reporting the same slot would leave
	 * one row at its default zeros. NORMAL is made the target at the end.
	 */
	boolean loadVariantUniforms() throws ShaderException {
		program = renderContext.loadShader("Sprite");
		ShaderUniform wvpMatrixUniform = program.getUniform("WVPMatrix", -1175062221);
		ShaderUniform spriteSamplerUniform = program.getUniform("SpriteSampler", 1974183843);
		ShaderUniform maskSamplerUniform = program.getUniform("MaskSampler", -514328670);
		ShaderUniform mulColourUniform = program.getUniform("MulColour", 1356486684);
		ShaderUniform addColourUniform = program.getUniform("AddColour", 1101219945);
		ShaderUniform spriteTexCoordUniform = program.getUniform("SpriteTexCoordMatrix", 470097967);
		ShaderUniform maskTexCoordUniform = program.getUniform("MaskTexCoordMatrix", 374678214);
		variants[NORMAL] = program.getTechnique("Normal", 1957833771);
		variants[MASKED] = program.getTechnique("Masked", 1885872310);
		variants[ALPHA_TEX] = program.getTechnique("AlphaTex", 2121696426);
		for (int i = 0; i < 3; i++) {
			int attributeIndex = program.findSlot(variants[i], 734765419);
			uniformLocations[attributeIndex][WVP_MATRIX] = wvpMatrixUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][SPRITE_SAMPLER] = spriteSamplerUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][MASK_SAMPLER] = maskSamplerUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][MUL_COLOUR] = mulColourUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][ADD_COLOUR] = addColourUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][SPRITE_TEX_COORD_MATRIX] = spriteTexCoordUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][MASK_TEX_COORD_MATRIX] = maskTexCoordUniform.getLocation(attributeIndex);
		}
		program.setTarget(variants[NORMAL]);
		return true;
	}

	/**
	 * Same steps as loadVariantUniforms; this is the one the constructor calls.
	 */
	boolean loadVariantUniformsB(int i) throws ShaderException {
		program = renderContext.loadShader("Sprite");
		ShaderUniform wvpMatrixUniform = program.getUniform("WVPMatrix", -1365898135);
		ShaderUniform spriteSamplerUniform = program.getUniform("SpriteSampler", 1595225201);
		ShaderUniform maskSamplerUniform = program.getUniform("MaskSampler", 408029983);
		ShaderUniform mulColourUniform = program.getUniform("MulColour", 553365434);
		ShaderUniform addColourUniform = program.getUniform("AddColour", 719420365);
		ShaderUniform spriteTexCoordUniform = program.getUniform("SpriteTexCoordMatrix", 1693413087);
		ShaderUniform maskTexCoordUniform = program.getUniform("MaskTexCoordMatrix", 874200781);
		variants[NORMAL] = program.getTechnique("Normal", 2002584393);
		variants[MASKED] = program.getTechnique("Masked", 1893859472);
		variants[ALPHA_TEX] = program.getTechnique("AlphaTex", 2084011350);
		for (int variant = 0; variant < 3; variant++) {
			int attributeIndex = program.findSlot(variants[variant], 556069297);
			uniformLocations[attributeIndex][WVP_MATRIX] = wvpMatrixUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][SPRITE_SAMPLER] = spriteSamplerUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][MASK_SAMPLER] = maskSamplerUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][MUL_COLOUR] = mulColourUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][ADD_COLOUR] = addColourUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][SPRITE_TEX_COORD_MATRIX] = spriteTexCoordUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][MASK_TEX_COORD_MATRIX] = maskTexCoordUniform.getLocation(attributeIndex);
		}
		program.setTarget(variants[NORMAL]);
		return true;
	}

	/**
	 * Same steps again. It replaces program and variants and overwrites uniformLocations in place,
	 * so currentLocations still points at a row of that same array until the next draw reselects
	 * it.
	 */
	boolean reloadVariantUniforms() throws ShaderException {
		program = renderContext.loadShader("Sprite");
		ShaderUniform wvpMatrixUniform = program.getUniform("WVPMatrix", 519306762);
		ShaderUniform spriteSamplerUniform = program.getUniform("SpriteSampler", 389774796);
		ShaderUniform maskSamplerUniform = program.getUniform("MaskSampler", -1034596538);
		ShaderUniform mulColourUniform = program.getUniform("MulColour", 1460325409);
		ShaderUniform addColourUniform = program.getUniform("AddColour", 1358371653);
		ShaderUniform spriteTexCoordUniform = program.getUniform("SpriteTexCoordMatrix", 87358483);
		ShaderUniform maskTexCoordUniform = program.getUniform("MaskTexCoordMatrix", 675774265);
		variants[NORMAL] = program.getTechnique("Normal", 2116282901);
		variants[MASKED] = program.getTechnique("Masked", 2128565785);
		variants[ALPHA_TEX] = program.getTechnique("AlphaTex", 1954284057);
		for (int i = 0; i < 3; i++) {
			int attributeIndex = program.findSlot(variants[i], 102848609);
			uniformLocations[attributeIndex][WVP_MATRIX] = wvpMatrixUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][SPRITE_SAMPLER] = spriteSamplerUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][MASK_SAMPLER] = maskSamplerUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][MUL_COLOUR] = mulColourUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][ADD_COLOUR] = addColourUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][SPRITE_TEX_COORD_MATRIX] = spriteTexCoordUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][MASK_TEX_COORD_MATRIX] = maskTexCoordUniform.getLocation(attributeIndex);
		}
		program.setTarget(variants[NORMAL]);
		return true;
	}

	/**
	 * Same steps as the other load methods.
	 */
	boolean refreshVariantUniforms() throws ShaderException {
		program = renderContext.loadShader("Sprite");
		ShaderUniform wvpMatrixUniform = program.getUniform("WVPMatrix", -185725663);
		ShaderUniform spriteSamplerUniform = program.getUniform("SpriteSampler", 955757178);
		ShaderUniform maskSamplerUniform = program.getUniform("MaskSampler", -2079020860);
		ShaderUniform mulColourUniform = program.getUniform("MulColour", -1433748706);
		ShaderUniform addColourUniform = program.getUniform("AddColour", -318630582);
		ShaderUniform spriteTexCoordUniform = program.getUniform("SpriteTexCoordMatrix", -909041555);
		ShaderUniform maskTexCoordUniform = program.getUniform("MaskTexCoordMatrix", 2036930062);
		variants[NORMAL] = program.getTechnique("Normal", 2145339527);
		variants[MASKED] = program.getTechnique("Masked", 2034381278);
		variants[ALPHA_TEX] = program.getTechnique("AlphaTex", 1976952521);
		for (int i = 0; i < 3; i++) {
			int attributeIndex = program.findSlot(variants[i], 1742674531);
			uniformLocations[attributeIndex][WVP_MATRIX] = wvpMatrixUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][SPRITE_SAMPLER] = spriteSamplerUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][MASK_SAMPLER] = maskSamplerUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][MUL_COLOUR] = mulColourUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][ADD_COLOUR] = addColourUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][SPRITE_TEX_COORD_MATRIX] = spriteTexCoordUniform.getLocation(attributeIndex);
			uniformLocations[attributeIndex][MASK_TEX_COORD_MATRIX] = maskTexCoordUniform.getLocation(attributeIndex);
		}
		program.setTarget(variants[NORMAL]);
		return true;
	}

	/**
	 * Uploads the sprite texture on unit 0, the WVP matrix, the sprite texture matrix and both
	 * colours through currentLocations, then binds the vertex buffer and layout and draws.
	 * currentLocations is null until a draw entry point selects a row, so calling this first
	 * throws NullPointerException.
	 */
	void applyNormalState() {
		program.setTexture(currentLocations[SPRITE_SAMPLER], 0, buffer, -1908183705);
		// flipMatrixY runs before setMatrix on every draw, so the matrix uploaded is wvpMatrix as
		// it stands after this call.
		renderContext.flipMatrixY(wvpMatrix);
		program.setMatrix(currentLocations[WVP_MATRIX], wvpMatrix, -414994011);
		program.setTexMatrix(currentLocations[SPRITE_TEX_COORD_MATRIX], spriteTexMatrix, -434054712);
		program.setVector4(currentLocations[MUL_COLOUR], mulColour.x,
				mulColour.y, mulColour.z, mulColour.w, 2025000818);
		program.setVector4(currentLocations[ADD_COLOUR], addColour.x,
				addColour.y, addColour.z, addColour.w, 2025000818);
		renderContext.setVertexBuffer(0, vertexBuffer);
		renderContext.bindVertexLayout(resource);
		renderContext.drawArrays(DrawMode.TRIANGLES, depth, 2);
	}

	/**
	 * Every draw entry point calls this, masked or not, and callers set any mask uniforms
	 * beforehand. The body does the same uploads and draw as applyNormalState.
	 */
	void applyMaskedState(int i) {
		program.setTexture(currentLocations[SPRITE_SAMPLER], 0, buffer, -684730082);
		renderContext.flipMatrixY(wvpMatrix);
		program.setMatrix(currentLocations[WVP_MATRIX], wvpMatrix, 615720456);
		program.setTexMatrix(currentLocations[SPRITE_TEX_COORD_MATRIX], spriteTexMatrix, -434054712);
		program.setVector4(currentLocations[MUL_COLOUR], mulColour.x,
				mulColour.y, mulColour.z, mulColour.w, 2025000818);
		program.setVector4(currentLocations[ADD_COLOUR], addColour.x,
				addColour.y, addColour.z, addColour.w, 2025000818);
		renderContext.setVertexBuffer(0, vertexBuffer);
		renderContext.bindVertexLayout(resource);
		renderContext.drawArrays(DrawMode.TRIANGLES, depth, 2);
	}

	/**
	 * Same uploads and draw as applyNormalState.
	 */
	void applyPlainState() {
		program.setTexture(currentLocations[SPRITE_SAMPLER], 0, buffer, -463892305);
		renderContext.flipMatrixY(wvpMatrix);
		program.setMatrix(currentLocations[WVP_MATRIX], wvpMatrix, 300699072);
		program.setTexMatrix(currentLocations[SPRITE_TEX_COORD_MATRIX], spriteTexMatrix, -434054712);
		program.setVector4(currentLocations[MUL_COLOUR], mulColour.x,
				mulColour.y, mulColour.z, mulColour.w, 2025000818);
		program.setVector4(currentLocations[ADD_COLOUR], addColour.x,
				addColour.y, addColour.z, addColour.w, 2025000818);
		renderContext.setVertexBuffer(0, vertexBuffer);
		renderContext.bindVertexLayout(resource);
		renderContext.drawArrays(DrawMode.TRIANGLES, depth, 2);
	}

	/**
	 * Same uploads and draw as applyNormalState.
	 */
	void applyBaseState() {
		program.setTexture(currentLocations[SPRITE_SAMPLER], 0, buffer, 1523235220);
		renderContext.flipMatrixY(wvpMatrix);
		program.setMatrix(currentLocations[WVP_MATRIX], wvpMatrix, 609597677);
		program.setTexMatrix(currentLocations[SPRITE_TEX_COORD_MATRIX], spriteTexMatrix, -434054712);
		program.setVector4(currentLocations[MUL_COLOUR], mulColour.x,
				mulColour.y, mulColour.z, mulColour.w, 2025000818);
		program.setVector4(currentLocations[ADD_COLOUR], addColour.x,
				addColour.y, addColour.z, addColour.w, 2025000818);
		renderContext.setVertexBuffer(0, vertexBuffer);
		renderContext.bindVertexLayout(resource);
		renderContext.drawArrays(DrawMode.TRIANGLES, depth, 2);
	}

	/**
	 * Stores the value in client.partnerId. Unless getDefaultSettings returns
	 * WindowMode.instanceC, it also writes the value as a "settings" cookie in the hosting page by
	 * evaluating a document.cookie assignment through the applet. The cookie's prefix and domain
	 * come from two applet parameters.
	 */
	static void setCookie(String cookie, int i) {
		client.partnerId = cookie;
		if (RegionBounds.getDefaultSettings(-225010947) != WindowMode.instanceC) {
			try {
				String cookiePrefix = CameraState.applet.getParameter(CodeType.CODE_3.parameter);
				String cookieDomain = CameraState.applet.getParameter(CodeType.CODE_23.parameter);
				// The expiry adds 94608000000 ms to the adjusted clock and Max-Age gives 94608000
				// s, so both attributes describe the same span.
				String cookieData = cookiePrefix + "settings=" + cookie + "; version=1; path=/; domain=" + cookieDomain;
				// an empty value expires the cookie, otherwise it is kept for three years
				if (cookie.length() == 0)
					cookieData += "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
				else
					cookieData += "; Expires=" + ScreenMode.formatTimestamp(Clock.currentTimeAdjustedCopy() + 94608000000L) + "; Max-Age=" + 94608000L;

				// Errors from the parameter lookups fall into the same catch as this call, so
				// setCookie returns normally and partnerId stays set either way.
				AppletBridge.evaluateScript(CameraState.applet, "document.cookie=\"" + cookieData + "\"", -153024967);
			} catch (Throwable throwable) {
				// failures to write the cookie are ignored
			}
		}
	}

}
