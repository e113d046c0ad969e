/*
 * Pairs a small placement record decoded from a PacketBuffer with static client routines. A
 * LocationFlags holds a flag byte, with a type in its low three bits and a shadow flag in bit
 * value 8, plus offset, size and depth values read in a fixed order and stored scaled. The static
 * methods decode typed entries into a ScriptExecutor, push values onto ScriptState stacks, lay the
 * game canvas out inside its container, pass entities with pending animations to the world map
 * renderer, and draw map overlay icons and labels while culling those outside the view. They work
 * through shared static fields such as CacheFileHolder's canvas geometry and MinimapController's
 * label state.
 */
import java.awt.Container;
import java.awt.Insets;

public class LocationFlags {
    public int depth;
    public int offsetY;
    public int offsetX;
    public int sizeX;
    public int sizeY;
    /**
     * Bits masked by 7 give the type returned by getType and its copies; the bit with value 8 is
     * returned as 1 or 0 by the isShadowed methods.
     */
    byte flags;
    
    public int isShadowed() {
	return((flags & 8) == 8) ? 1 :  0;
    }
    
    /**
     * Reads in wire order a flag byte, an unsigned short for offsetX, then signed shorts for
     * offsetY, sizeX, sizeY and depth, each multiplied by its own constant. With a null reader the
     * trailing object list is not decoded, and the buffer stops right after depth.
     */
    public LocationFlags(PacketBuffer buffer, DefinitionStore reader) {
        flags = buffer.readByte(-1392368499);
        offsetX = buffer.readUnsignedShort(-1749717926) * 1451656845;
        offsetY = buffer.readShortSigned(342743400) * -1406784301;
        sizeX = buffer.readShortSigned(1670540875) * -1526414693;
        sizeY = buffer.readShortSigned(1432304523) * 1664572991;
        depth = buffer.readShortSigned(21203135) * -1797022713;
        if (reader != null)
            MapUtils.decodeObjectList(buffer, reader, (byte) 11)
	;
    }
    
    public LocationFlags() {
	super();
    }
    
    public int isShadowedOverload(int i) {
	return((flags & 8) == 8) ? 1 :  0;
    }
    
    /**
     * Decodes groups until a 255 byte. Each group begins with an index that resolves to a
     * CameraRefresher, followed by entries ending in their own 255. An entry that readTypedValue
     * returns as null is not stored.
     */
    static ScriptExecutor readEntries(PacketBuffer buffer, DefinitionStore reader) {
        ScriptExecutor executor = new ScriptExecutor(reader);
        for (;;) {
            int i = buffer.readUnsignedByte((byte) -124);
            if (i == 255)
                break;
            CameraRefresher refresher = (CameraRefresher) ClassLookup
                .lookupEnumByName(CameraRefresher.class, i,
						  -912179574);
            // The loop condition consumes a byte just to test for the terminator. A non-255 byte
            // is the first byte of an entry, so readTypedValue has to begin at it.
            for (; buffer.readUnsignedByte((byte) -60) != 255; ) {
                // step back over the byte just peeked
                buffer.position -= 416850267;
                SlotKey entry
		    = reader.readTypedValue(buffer,
							    refresher, 
							    16711680);
                if (null != entry)
                    executor.putObject(entry.slot * 1338230141,
				       entry.key, -1652060178);
            }
        }
        return executor;
    }
    
    /**
     * Reads the same group and entry layout as readEntries and builds the same executor.
     */
    static ScriptExecutor readEntriesAlt(PacketBuffer buffer, DefinitionStore reader) {
        ScriptExecutor executor = new ScriptExecutor(reader);
        for (;;) {
            int i = buffer.readUnsignedByte((byte) -76);
            if (i == 255)
                break;
            CameraRefresher refresher = (CameraRefresher) ClassLookup
                .lookupEnumByName(CameraRefresher.class, i,
					 -1755930644);
            for (; buffer.readUnsignedByte((byte) -3) != 255; ) {
                // step back over the byte just peeked
                buffer.position -= 416850267;
                SlotKey entry
		    = reader.readTypedValue(buffer,
							    refresher, 
							    16711680);
                if (null != entry)
                    executor.putObject(entry.slot * 1338230141,
				       entry.key, -1652060178);
            }
        }
        return executor;
    }
    
    /**
     * Example: flags 11 gives 11 & 7 = 3 as the type, and 11 & 8 = 8, so the shadow flag reads 1.
     */
    public int getType() {
	return flags & 7;
    }
    
    public int getTypeAlt() {
	return flags & 7;
    }
    
    public int isShadowedAlt() {
	return(flags & 8) == 8 ? 1 : 0;
    }
    
    public int isShadowedAltTwo() {
	return(flags & 8) == 8 ? 1 : 0;
    }
    
    public int getTypeWithArg(int arg) {
	return flags & 7;
    }
    
    public int getTypeCode() {
	return flags & 7;
    }
    
    /**
     * Uses the same store pattern as the other push helpers: adjust intStackPointer, then write
     * one slot below the new scaled pointer.
     */
    static final void pushCycleCounter(ScriptState scriptState, int i) {
        scriptState
	    .intStack[(scriptState.intStackPointer -= 907097457)
		      * 699208815 - 1]
	    = (TypeConstant.typeCounter * 583900493);
    }
    
    /**
     * The emotes setting is stored as 1 when enabled and 0 otherwise.
     */
    static final void pushIsEnabled(ScriptState scriptState, int i) {
        scriptState.intStack[(scriptState.intStackPointer -= 907097457)
			     * 699208815 - 1]
	    = ((ClientState.settings.emotes
		.isEnabled(-2062397746)) ? 1 : 0);
    }
    
    /**
     * A null clientString is pushed as an empty string, so the object stack always receives a
     * String here.
     */
    static final void pushClientString(ScriptState scriptState, int i) {
        if (client.clientString != null)
            scriptState.objectStack[((scriptState.objectStackPointer
				      += 1241736361) * 157384601) - 1]
		= client.clientString;
        else
            scriptState.objectStack[((scriptState.objectStackPointer
				      += 1241736361) * 157384601) - 1]
		= "";
    }
    
    /**
     * Runs under the client instance lock so layout values are not read half-updated. It does nothing while a
     * frame exists or no container is available.
     */
    public static void updateCanvasLayout(int i) {
        synchronized (HuffmanCodec.clientInstance) {
	    if (LocModel.frame != null)
		return;
	    Container container = CacheFileHolder.getActiveContainer();
	    if (null == container)
		return;
	    // Starts from the full container size. When the container is the frame, its insets are
	    // subtracted so that only the interior area is measured.
	    CacheFileHolder.canvasWidth
		= container.getSize().width * 2085919209;
	    ScriptHandler.lastIndex
		= container.getSize().height * -2120236055;
	    if (container == CacheFileHolder.frame) {
		Insets insets = CacheFileHolder.frame.getInsets();
		CacheFileHolder.canvasWidth
		    -= (insets.left + insets.right) * 2085919209;
		ScriptHandler.lastIndex
		    -= ((insets.bottom + insets.top)
			* -2120236055);
	    }
	    // A width or height at or below zero, such as a frame smaller than its insets, is reset to
	    // a fixed stored value.
	    if (CacheFileHolder.canvasWidth * 968216153 <= 0)
		CacheFileHolder.canvasWidth = 2085919209;
	    if (-1204599719 * ScriptHandler.lastIndex <= 0)
		ScriptHandler.lastIndex = -2120236055;
	    // In display mode 1 the canvas keeps the base client size and is centred horizontally at
	    // half the leftover width, with canvasY 0. For example, an interior 1000 wide with a base
	    // of 765 gives (1000 - 765) / 2 = 117 in unscaled terms. Other modes leave sizing to
	    // resizeCanvas.
	    if (WindowMode.getDisplayMode((byte) 1) != 1)
		CacheFileHolder.resizeCanvas(-1387479276);
	    else {
		CacheFileHolder.canvasPreferredWidth
		    = client.baseWidth * -337743389;
		CacheFileHolder.canvasX = 986660447 * (((968216153
						* CacheFileHolder.canvasWidth)
					       - (942850345
						  * client.baseWidth))
					      / 2);
		CacheFileHolder.canvasHeight = client.baseHeight * -1755443207;
		CacheFileHolder.canvasY = 0;
	    }
	    if (ConditionPair.flagEnum != FlagEnum.VALUE_4
		&& CacheFileHolder.canvasPreferredWidth * 390643331 < 1024
		&& 1311449751 * CacheFileHolder.canvasHeight < 768)
		;
	    // The canvas takes the chosen preferred width and height, and dataFile, when present,
	    // receives the same size.
	    ClientDisplay.canvas
		.setSize(390643331 * CacheFileHolder.canvasPreferredWidth,
			 1311449751 * CacheFileHolder.canvasHeight);
	    if (LinkList.dataFile != null)
		LinkList.dataFile
		    .setViewportSize(ClientDisplay.canvas,
				(CacheFileHolder.canvasPreferredWidth * 390643331),
				(CacheFileHolder.canvasHeight * 1311449751),
				(byte) -20);
	    // Insets are added back because canvasX and canvasY are measured from the frame interior,
	    // while setLocation works in frame coordinates.
	    if (CacheFileHolder.frame == container) {
		Insets insets = CacheFileHolder.frame.getInsets();
		ClientDisplay.canvas
		    .setLocation(((CacheFileHolder.canvasX * -1929863777)
				  + insets.left),
				 ((CacheFileHolder.canvasY * -19777067)
				  + insets.top));
	    } else
		ClientDisplay.canvas
		    .setLocation(CacheFileHolder.canvasX * -1929863777,
				 CacheFileHolder.canvasY * -19777067);
	    // After the resize, Appearance is refreshed, the viewport is updated only when a root
	    // interface is set (its scaled id is not -1), and the borders are repainted.
	    Appearance.refresh(-1612702310);
	    if (-1 != client.rootInterfaceId * 560603547)
		ResourceLoadTask.updateViewport(true, 1956799471);
	    ActionHandler.paintBorders((byte) 54);
        }
    }
    
    static final void processPendingActions(short i) {
        // The renderer is fetched again for each entry, and an entity is added only when that
        // renderer exists and the entity has a pending animation.
        for (EventEntry pendingAction
		 : (Iterable<EventEntry>) client.entityList) {
            AnimatedEntity entity = pendingAction.sprite;
            if (client.worldMap.getRenderer((byte) -1) != null
		&& entity.hasPendingAnim((byte) 75))
		client.worldMap.getRenderer((byte) -1)
		     .addEntity(entity, true, 1297575022);
        }
    }
    
    /**
     * Returns true when the combined bounds of outline, icon and label fall wholly outside the
     * view. Returns false both after drawing and when the region filter hides the label first.
     */
    static boolean drawEntityOverlay(RenderToolkit gl,
				     SeededNode overlay, MapObjectDefinition cfg, int textOffsetX,
				     int textOffsetY, byte b) {
        if (CameraOffsetHolder.filterByRegion && !client.worldMembers
	    && (!MinimapController.isLabelVisible
		(-1059101637 * overlay.columnCount,
		 -1788275357 * overlay.scale)))
	    return false;
        // The bounds start inverted so that the first real extent replaces them. With no outline,
        // icon or label they stay inverted, the overlap test fails, and true is returned.
        int totalMinX = 2147483647;
        int totalMaxX = -2147483648;
        int totalMinY = 2147483647;
        int totalMaxY = -2147483648;
        if (null != cfg.boundsPoints) {
	    // Outline points map linearly from world to view as (world - worldMin) * viewSpan /
	    // worldSpan + viewMin; for a world span of 0..1000 and a view of 0..500, world 400 gives
	    // 200. Y is flipped by subtracting from viewMaxY, which is why cfg.minY sets totalMaxY and
	    // cfg.maxY sets totalMinY.
	    totalMinX
		= ((((-441418775 * cfg.minX
		     + -1059101637 * overlay.columnCount)
		    - CameraOffsetHolder.worldMinX)
		   * (CameraOffsetHolder.viewMaxX
		      - CameraOffsetHolder.viewMinX))
		   / (CameraOffsetHolder.worldMaxX
		      - CameraOffsetHolder.worldMinX)
		   + CameraOffsetHolder.viewMinX);
	    totalMaxX
		= ((CameraOffsetHolder.viewMaxX
		    - CameraOffsetHolder.viewMinX)
		   * ((179447655 * cfg.maxX
		       + (-1059101637 * overlay.columnCount))
		      - CameraOffsetHolder.worldMinX)
		   / (CameraOffsetHolder.worldMaxX
		      - CameraOffsetHolder.worldMinX)
		   + CameraOffsetHolder.viewMinX);
	    totalMaxY
		= (CameraOffsetHolder.viewMaxY
		   - ((CameraOffsetHolder.viewMaxY
		       - CameraOffsetHolder.viewMinY)
		      * ((-1788275357 * overlay.scale
			  + cfg.minY * -2014390095)
			 - CameraOffsetHolder.worldMinY)
		      / (CameraOffsetHolder.worldMaxY
			 - CameraOffsetHolder.worldMinY)));
	    totalMinY
		= (CameraOffsetHolder.viewMaxY
		   - (((overlay.scale * -1788275357
			+ cfg.maxY * -1577603107)
		       - CameraOffsetHolder.worldMinY)
		      * (CameraOffsetHolder.viewMaxY
			 - CameraOffsetHolder.viewMinY)
		      / (CameraOffsetHolder.worldMaxY
			 - CameraOffsetHolder.worldMinY)));
        }
        SpriteRenderer icon = null;
        int iconMinX = 0;
        int iconMaxX = 0;
        int iconMinY = 0;
        int iconMaxY = 0;
        // The hover sprite is requested only when the overlay is enabled and a hover id exists.
        // The icon box is centred on the overlay offset with half sizes rounded up, so a width of
        // 9 gives (9 + 1) >> 1 = 5 on each side.
        if (-1 != cfg.normalSpriteId * 81280579) {
	    if (overlay.enabled && (-1
					      != (-1729016075
						  * cfg.hoverSpriteId))) 
		icon = cfg.getNormalOrHoverSprite(gl, true,
				       627871309);
	    else
		icon = cfg.getNormalOrHoverSprite(gl, false,
				       316851347);
	    if (null != icon) {
		iconMinX
		    = (overlay.offsetX * 2068236091
		       - ((icon.getWidth() + 1) >> 1));
		if (iconMinX < totalMinX)
		    totalMinX = iconMinX;
		iconMaxX
		    = (overlay.offsetX * 2068236091
		       + ((icon.getWidth() + 1) >> 1));
		if (iconMaxX > totalMaxX)
		    totalMaxX = iconMaxX;
		iconMinY
		    = (overlay.offsetY * -1454810765
		       - ((icon.getHeight() + 1) >> 1));
		if (iconMinY < totalMinY)
		    totalMinY = iconMinY;
		iconMaxY
		    = (overlay.offsetY * -1454810765
		       + ((icon.getHeight() + 1) >> 1));
		if (iconMaxY > totalMaxY)
		    totalMaxY = iconMaxY;
	    }
        }
        int textX = 0;
        int textY = 0;
        int labelWidth = 0;
        int textMinX = 0;
        int textMaxX = 0;
        int textMinY = 0;
        int textMaxY = 0;
        int labelHeight = 0;
        // Label height and width come from labelMetrics, with the preferred canvas width as the
        // width limit. The label is centred on the overlay X and shifted by the config offset,
        // converted from world to view units. With an icon, the text sits above it: anchorY minus
        // half the icon height minus the label height.
        if (null != cfg.labelText) {
	    AudioResampler
		.applyAudioQuality(cfg.fontSize * 674992195,
				   (byte) 26);
	    if (null != MinimapController.labelFont) {
		labelHeight
		    = MinimapController.labelMetrics.getTextHeightAlt
		    (cfg.labelText,
		     CacheFileHolder.canvasPreferredWidth * 390643331,
		     0, null, (byte) 25);
		labelWidth
		    = MinimapController.labelMetrics.measureMaxLineWidth
		    (cfg.labelText, 
		     CacheFileHolder.canvasPreferredWidth * 390643331,
		     null, (byte) 0);
		textX
		    = (overlay.offsetX * 2068236091
		       - labelWidth / 2
		       + ((cfg.offsetX * -1360889539)
			  * (CameraOffsetHolder.viewMaxX
			     - CameraOffsetHolder.viewMinX)
			  / (CameraOffsetHolder.worldMaxX
			     - CameraOffsetHolder.worldMinX)));
		int anchorY
		    = (overlay.offsetY * -1454810765
		       - ((CameraOffsetHolder.viewMaxY
			   - CameraOffsetHolder.viewMinY)
			  * (cfg.offsetY * -1842839225)
			  / (CameraOffsetHolder.worldMaxY
			     - CameraOffsetHolder.worldMinY)));
		if (icon == null)
		    textY = anchorY - labelHeight / 2;
		else
		    textY = (anchorY - ((icon.getHeight() >> 1)
					+ labelHeight));
		// textOffsetX and textOffsetY shift only the recorded text bounds; textX and textY, which
		// go to drawLabelBox, stay as computed.
		textMinX = textX - labelWidth / 2 + textOffsetX;
		if (textMinX < totalMinX)
		    totalMinX = textMinX;
		textMaxX = textX + labelWidth / 2 + textOffsetX;
		if (textMaxX > totalMaxX)
		    totalMaxX = textMaxX;
		textMinY = textOffsetY + textY;
		if (textMinY < totalMinY)
		    totalMinY = textMinY;
		textMaxY = textY + labelHeight + textOffsetY;
		if (textMaxY > totalMaxY)
		    totalMaxY = textMaxY;
	    }
        }
        // Any overlap with the view rectangle counts as visible, edges included.
        if ((totalMaxX >= CameraOffsetHolder.viewMinX
	     && totalMinX <= CameraOffsetHolder.viewMaxX
	     && totalMaxY >= CameraOffsetHolder.viewMinY
	     && totalMinY <= CameraOffsetHolder.viewMaxY)) {
	    MinimapController.drawObjectName(gl, overlay, cfg);
	    if (null != icon) {
		// The highlight config is looked up by the overlay seed first and falls back to a lookup
		// by the definition's category.
		ClientScriptOps config
		    = ((ClientScriptOps)
		       MinimapController.labelsByObject
			   .get(overlay.seed * -1984453913));
		if (null == config)
		    config = ((ClientScriptOps)
			      MinimapController.labelsByLoc
				  .get(cfg.category
				       * 1900923869));
		if (null != config) {
		    int anchorAlpha;
		    // When the scaled slotB exceeds half the scaled zoom level, alpha is the zoom value
		    // minus slotB, divided by the zoom level; otherwise it is slotB divided by the zoom
		    // level, both using integer division.
		    if (713488763 * config.slotB
			> (-863379623 * MinimapController.zoomLevel
			   / 2))
			anchorAlpha
			    = ((MinimapController.zoomLevel * -1118471769
				- (1551008133 * config.slotB))
			       / (MinimapController.zoomLevel
				  * -863379623));
		    else
			anchorAlpha
			    = (1551008133 * config.slotB
			       / (-863379623
				  * MinimapController.zoomLevel));
		    // The alpha moves into the top byte and is ORed with a fixed colour in the low 24
		    // bits, so only alpha values from 0 to 255 leave that colour intact.
		    int colour = anchorAlpha << 24 | 16776960;
		    // Five nested shapes are drawn, from width + 14 down to width, largest first, so each
		    // smaller one lands on top of the last. SoftwareRenderer gets squares and other
		    // contexts get circles.
		    if (gl instanceof SoftwareRenderer) {
			gl
			    .fillRect((overlay.offsetX
					  * 2068236091
					 - icon.getPixelFormat() / 2 - 7),
					(overlay.offsetY * -1454810765
					 - icon.getPixelFormat() / 2 - 7),
					icon.getPixelFormat() + 14,
					icon.getPixelFormat() + 14,
					colour, 1094002809);
			gl
			    .fillRect((2068236091 * overlay.offsetX
					 - icon.getPixelFormat() / 2 - 5),
					(overlay.offsetY * -1454810765
					 - icon.getPixelFormat() / 2 - 5),
					icon.getPixelFormat() + 10,
					icon.getPixelFormat() + 10,
					colour, -532149485);
			gl
			    .fillRect((overlay.offsetX * 2068236091
					 - icon.getPixelFormat() / 2 - 3),
					(overlay.offsetY * -1454810765
					 - icon.getPixelFormat() / 2 - 3),
					icon.getPixelFormat() + 6,
					icon.getPixelFormat() + 6,
					colour, 732212477);
			gl
			    .fillRect((overlay.offsetX * 2068236091
					 - icon.getPixelFormat() / 2 - 1),
					(overlay.offsetY * -1454810765
					 - icon.getPixelFormat() / 2 - 1),
					icon.getPixelFormat() + 2,
					icon.getPixelFormat() + 2,
					colour, 258238319);
			gl
			    .fillRect((overlay.offsetX * 2068236091
					 - icon.getPixelFormat() / 2),
					(overlay.offsetY * -1454810765
					 - icon.getPixelFormat() / 2),
					icon.getPixelFormat(), icon.getPixelFormat(),
					colour, -1765775960);
		    } else {
			gl.fillCircleAlpha(overlay.offsetX * 2068236091,
				      (overlay.offsetY * -1454810765),
				      icon.getPixelFormat() / 2 + 7, colour,
				      101271826);
			gl.fillCircleAlpha(overlay.offsetX * 2068236091,
				      (overlay.offsetY * -1454810765),
				      icon.getPixelFormat() / 2 + 5, colour,
				      -121851133);
			gl.fillCircleAlpha(overlay.offsetX * 2068236091,
				      overlay.offsetY * -1454810765,
				      icon.getPixelFormat() / 2 + 3, colour,
				      7358132);
			gl.fillCircleAlpha(overlay.offsetX * 2068236091,
				      (overlay.offsetY * -1454810765),
				      icon.getPixelFormat() / 2 + 1, colour,
				      236556348);
			gl.fillCircleAlpha(2068236091 * overlay.offsetX,
				      (-1454810765 * overlay.offsetY),
				      icon.getPixelFormat() / 2, colour,
				      1728313895);
		    }
		}
		// The sprite is drawn after any highlight, so it sits on top, centred by floor halves of
		// its size.
		icon.drawSpriteDefault(overlay.offsetX * 2068236091
				 - (icon.getWidth() >> 1),
				 (overlay.offsetY * -1454810765
				  - (icon.getHeight() >> 1)));
	    }
	    if (null != cfg.labelText
		&& null != MinimapController.labelFont)
		MinimapController.drawLabelBox(gl, overlay, cfg, textX,
					   textY, labelHeight,
					   labelWidth);
	    // A RegionBoundsNode holding the icon box as primary and the text box as secondary is
	    // queued whenever there is a sprite id or label text, even if the sprite or font was
	    // missing and those boxes are still all zero.
	    if (81280579 * cfg.normalSpriteId != -1
		|| null != cfg.labelText) {
		RegionBoundsNode bounds
		    = new RegionBoundsNode(overlay);
		bounds.primaryMinX = iconMinX * -962177447;
		bounds.primaryMaxX = iconMaxX * 404918277;
		bounds.primaryMinY = iconMinY * -1882893221;
		bounds.primaryMaxY = iconMaxY * 455842571;
		bounds.secondaryMinX = textMinX * 224330869;
		bounds.secondaryMaxX = textMaxX * -1082340587;
		bounds.secondaryMinY = textMinY * -716638283;
		bounds.secondaryMaxY = textMaxY * -2044417437;
		MinimapController.labelBoxes
		    .linkLast(bounds, -1723816081);
	    }
	    return false;
        }
        return true;
    }
    
    /**
     * Sets the cycle length from the camera's default zoom; scriptState is not read.
     */
    static final void refreshOverlay(ScriptState scriptState,
					byte b) {
        ConditionalLayer.setCycleLength((ProjectionCamera
						 .defaultZoom) * -486801287, 2038862097);
    }
    
    /**
     * Gets or creates the KindEntry of kind 22 for id i and schedules its expiry.
     */
    public static void openWidget(int i, int dummy) {
        KindEntry.getOrCreate(22, i)
	    .scheduleExpiry(2040759058);
    }
}
