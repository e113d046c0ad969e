/**
 * Wraps an animated controller created from packet data. The constructor reads an animation id and
 * three byte parameters, asks SpriteDrawer.controllers to create a controller, and starts it
 * idling. The play variants advance its transition, and the three release variants start a 50-step
 * fade-out, hand the controller back to SpriteDrawer.controllers and drop the reference. Every
 * method checks motionController for null, because creation may yield null and release clears it.
 * Static helpers forward entity and camera calls and unpack a possibly compressed resource.
 */
public class MotionEffect extends ClientEffect
{
	int flashDuration;
    int opacity;
    /**
     * Null when creation returned null or after any release variant has run; it is the only state
     * that the play and release methods share.
     */
    ActorMotionController motionController;
    int tint;
    static int loadCount;
    int animationId;
    public static int globalLoadCounter;
    
    @Override
    public void playTertiary() {
        if (motionController != null) {
            motionController.updateTransition((byte) 81);
        }
    }
    
    @Override
    public void play(final int unused) {
        if (motionController != null) {
            motionController.updateTransition((byte) 85);
        }
    }
    
    @Override
    void releaseSprite(final int unused) {
        // Clearing the field after release turns a later release call, from any of the three
        // variants, into a no-op.
        if (motionController != null) {
            motionController.beginFadeOut(50, -1516325787);
            SpriteDrawer.controllers.release(motionController, (byte)27);
            motionController = null;
        }
    }
    
    /**
     * The wire order is animationId as an unsigned short, then opacity, flashDuration and tint as
     * single unsigned bytes.
     */
    MotionEffect(final Buffer buffer) {
        super(buffer);
        this.animationId = buffer.readUnsignedShort(-979990410) * -1597080507;
        this.opacity = buffer.readUnsignedByte((byte)(-64)) * 100184527;
        this.flashDuration = buffer.readUnsignedByte((byte)(-125)) * 696433919;
        this.tint = buffer.readUnsignedByte((byte)(-80)) * -371404779;
        // The controller is created here in the constructor, so it exists as soon as the effect is
        // decoded rather than when it is first played.
        this.motionController = SpriteDrawer.controllers.create(ClientState2.effectCategory, this, animationId * -1841088883, tint * 1887993661, opacity * 1549841711, ColorSet.defaultSet.getValue(1842230163), RenderTools.defaultMode, 0.0f, 0.0f, null, 0, flashDuration * 838091519, false, 1722731425);
        if (this.motionController != null) {
            this.motionController.tryStartIdle(-1419321889);
        }
    }

	@Override
	public void playSecondary() {
		if (motionController != null) {
			motionController.updateTransition((byte)45);
		}
	}
	
	
	@Override
    void releaseSpriteAlt() {
        if (this.motionController != null) {
            this.motionController.beginFadeOut(50, -1516325787);
            SpriteDrawer.controllers.release(this.motionController, (byte)90);
            this.motionController = null;
        }
    }

	@Override
	void releaseSpriteFinal() {
		if (motionController != null) {
            motionController.beginFadeOut(50, -1516325787);
            SpriteDrawer.controllers.release(motionController, (byte)119);
            motionController = null;
        }
		
	}
	
	public static final void updateEntityState(final SceneEntityBase entity, final int value, final boolean flag, final int unused) {
        // The true argument is fixed; only the entity, value and flag vary between calls.
        CameraFocusHelper.centerOnEntity(entity, value, true, flag, 1859156436);
    }
	
	 static final void sendCameraPosition(final boolean flag, final int unused) {
	        // Passes the pending action and the canvas's preferred width and height, plus the
	        // caller's flag, straight to EntryRemover.apply.
	        EntryRemover.apply(client.pendingAction * 560603547, CacheFileHolder.canvasPreferredWidth * 390643331, 1311449751 * CacheFileHolder.canvasHeight, flag, (byte)98);
	    }
	 
	 // Reads the compression type and lengths, then returns the raw or decompressed payload
	 static final byte[] unpackResource(final byte[] array, final int unused) {
	        final Buffer buffer = new Buffer(array);
	        // A value of 0 means the data is stored as is, 1 selects Bzip2, and any other value
	        // uses the shared Archive.decompressor.
	        final int compression = buffer.readUnsignedByte((byte)(-90));
	        final int compressedLength = buffer.readInt(202800151);
	        // A limit of 0 disables the upper bound, while a negative length always fails; for
	        // example, with a limit of 1000, a header length of 1200 throws.
	        if (compressedLength < 0 || (Archive.maxSize * -1830368579 != 0 && compressedLength > Archive.maxSize * -1830368579)) {
	            throw new RuntimeException();
	        }
	        // Stored data has no second length field; its bytes follow the first length directly.
	        if (compression == 0) {
	            final byte[] data = new byte[compressedLength];
	            buffer.readBytes(data, 0, compressedLength, (byte)94);
	            return data;
	        }
	        // Compressed payloads carry a second int, the unpacked length, which sizes the output
	        // array and is checked against the same limit.
	        final int length = buffer.readInt(332555489);
	        if (length < 0 || (Archive.maxSize * -1830368579 != 0 && length > Archive.maxSize * -1830368579)) {
	            throw new RuntimeException();
	        }
	        final byte[] decompressed = new byte[length];
	        if (1 == compression) {
	            // This path reads from the raw input array rather than from the Buffer's position.
	            Bzip2Decoder.decompressChunk(decompressed, length, array, compressedLength, 9);
	        }
	        else {
	            // The decompressor is one static instance, so the lock stops concurrent callers
	            // from using its internal state at the same time.
	            synchronized (Archive.decompressor) {
	                Archive.decompressor.decompress(buffer, decompressed, (byte)107);
	            }
	        }
	        return decompressed;
	    }

}
