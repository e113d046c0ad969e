/*
 * Wraps one level of a DeviceTexture2D as a render target and registers itself with the texture's
 * device when constructed. The native surface pointer is fetched with
 * IDirect3DTexture.GetSurfaceLevel on the first getSurface call and cached, with 0 meaning none is
 * held. The release methods free it at once through IUnknown.Release and unregister from the
 * device. The deferRelease methods, which finalize and dispose also call, only hand the pointer to
 * the device's release queue and leave registration as it is. Sizes are read from the texture.
 */
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

public class TextureSurface implements RenderTargetResource, DeviceResource {

	int level;

	DeviceTexture2D texture;

	long surface;

	@Override
	public int getWidth() {
		return texture.getWidth();
	}

	@Override
	public int getHeight() {
		return texture.getHeight();
	}

	public long getSurface() {
		// the surface level is fetched lazily on first use
		if (surface == 0L) {
			surface = IDirect3DTexture.GetSurfaceLevel(texture.handle, level);
		}
		return surface;
	}

	@Override
	public void release() {
		if (surface != 0L) {
			IUnknown.Release(surface);
			// Clearing the pointer stops a second release from freeing it again, and a later
			// getSurface fetches the level anew.
			surface = 0L;
		}
		texture.device.unregisterResource(this);
	}

	public void releaseAlt() {
		if (surface != 0L) {
			IUnknown.Release(surface);
			surface = 0L;
		}
		texture.device.unregisterResource(this);
	}

	public void deferRelease() {
		if (surface != 0L) {
			// The pointer is cleared after queuing, so a repeated call or finalize will not queue
			// it twice.
			texture.device.queueRelease(surface);
			surface = 0L;
		}
	}

	@Override
	public void finalize() {
		deferRelease();
	}

	public int getRows() {
		return texture.getHeight();
	}

	public int getColumns() {
		return texture.getWidth();
	}

	TextureSurface(DeviceTexture2D texture, int level) {
		this.level = level;
		this.texture = texture;
		this.texture.device.registerResource(this);
	}

	public int getPitch() {
		return texture.getWidth();
	}

	public int getSlices() {
		return texture.getWidth();
	}

	public void releaseNow() {
		if (surface != 0L) {
			IUnknown.Release(surface);
			surface = 0L;
		}
		texture.device.unregisterResource(this);
	}

	public void releaseLater() {
		if (surface != 0L) {
			IUnknown.Release(surface);
			surface = 0L;
		}
		texture.device.unregisterResource(this);
	}

	void dispose() {
		deferRelease();
	}

	public void deferReleaseA() {
		if (surface != 0L) {
			texture.device.queueRelease(surface);
			surface = 0L;
		}
	}

	public void deferReleaseB() {
		if (surface != 0L) {
			texture.device.queueRelease(surface);
			surface = 0L;
		}
	}

	public long getSurfaceAlt() {
		if (surface == 0L) {
			surface = IDirect3DTexture.GetSurfaceLevel(texture.handle, level);
		}
		return surface;
	}

	public void deferReleaseC() {
		if (surface != 0L) {
			texture.device.queueRelease(surface);
			surface = 0L;
		}
	}

	void disposeAlt() {
		deferRelease();
	}
}
