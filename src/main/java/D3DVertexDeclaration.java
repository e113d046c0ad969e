/*
 * Builds a Direct3D vertex declaration from a list of SlotPacker streams. The constructor encodes
 * each slot as an 8-byte entry in the renderer's scratch buffer, appends an end marker, creates
 * the native declaration from scratchBufferAddress and registers itself with the renderer. The
 * release methods free the native handle in one of two ways. Some call IUnknown.Release and
 * removeResource; the others only pass the handle to the device's queueRelease. Each one zeroes
 * the handle, so a second call does not free it again.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

import java.nio.ByteBuffer;

public class D3DVertexDeclaration extends VertexBufferBase {
	/**
	 * A value of 0 means there is no native declaration; every release path checks this first.
	 */
	long handle = 0L;
	D3DToolkit device;

	D3DVertexDeclaration(D3DToolkit renderer, SlotPacker[] vertex_elements) {
		super(vertex_elements);
		this.device = renderer;
		// Counts the KIND_3 to KIND_6 slots in order across all streams, so each one gets its own
		// usage index. For example, two KIND_3 slots get 0 and 1.
		byte usageIndex = 0;
		ByteBuffer bb = renderer.scratchBuffer;
		// Resets the buffer position so that this declaration's entries are written from the
		// start.
		bb.clear();
		// Each SlotPacker in the array is one stream, and its array index becomes the stream
		// number.
		for (short stream = 0; stream < vertex_elements.length; stream++) {
			// The offset restarts at 0 for each stream.
			short offset = 0;
			SlotPacker element = vertex_elements[stream];
			for (int elementIdx = 0; elementIdx < element.getCount(); elementIdx++) {
				VertexElementKind attrType = element.getSlot(elementIdx);
				if (attrType == VertexElementKind.KIND_0)
					this.putVertexElement(bb, stream, offset, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
				else if (attrType == VertexElementKind.KIND_1)
					this.putVertexElement(bb, stream, offset, (byte) 2, (byte) 0, (byte) 3, (byte) 0);
				else if (attrType == VertexElementKind.KIND_2)
					this.putVertexElement(bb, stream, offset, (byte) 4, (byte) 0, (byte) 10, (byte) 0);
				else if (attrType == VertexElementKind.KIND_3) {
					// KIND_3 through KIND_6 differ only in the type byte (0 to 3). They share
					// usage 5 and take the next usageIndex.
					D3DVertexDeclaration declaration = this;
					ByteBuffer bytebuffer = bb;
					short elementStream = stream;
					short elementOffset = offset;
					byte elementType = 0;
					byte elementMethod = 0;
					byte elementUsage = 5;
					byte elementUsageIndex = usageIndex;
					usageIndex++;
					declaration.putVertexElement(bytebuffer, elementStream, elementOffset, elementType, elementMethod, elementUsage, elementUsageIndex);
				} else if (attrType == VertexElementKind.KIND_4) {
					D3DVertexDeclaration declaration = this;
					ByteBuffer bytebuffer = bb;
					short elementStream = stream;
					short elementOffset = offset;
					byte elementType = 1;
					byte elementMethod = 0;
					byte elementUsage = 5;
					byte elementUsageIndex = usageIndex;
					usageIndex++;
					declaration.putVertexElement(bytebuffer, elementStream, elementOffset, elementType, elementMethod, elementUsage, elementUsageIndex);
				} else if (attrType == VertexElementKind.KIND_5) {
					D3DVertexDeclaration declaration = this;
					ByteBuffer bytebuffer = bb;
					short elementStream = stream;
					short elementOffset = offset;
					byte elementType = 2;
					byte elementMethod = 0;
					byte elementUsage = 5;
					byte elementUsageIndex = usageIndex;
					usageIndex++;
					declaration.putVertexElement(bytebuffer, elementStream, elementOffset, elementType, elementMethod, elementUsage, elementUsageIndex);
				} else if (attrType == VertexElementKind.KIND_6) {
					D3DVertexDeclaration declaration = this;
					ByteBuffer bytebuffer = bb;
					short elementStream = stream;
					short elementOffset = offset;
					byte elementType = 3;
					byte elementMethod = 0;
					byte elementUsage = 5;
					byte elementUsageIndex = usageIndex;
					usageIndex++;
					declaration.putVertexElement(bytebuffer, elementStream, elementOffset, elementType, elementMethod, elementUsage, elementUsageIndex);
				}
				// The offset advances for every slot, including a kind that matched no branch and
				// wrote no entry.
				offset += attrType.packedWidth;
			}
		}
		// End-of-declaration marker
		this.putVertexElement(bb, (short) 255, (short) 0, (byte) 17, (byte) 0, (byte) 0, (byte) 0);
		// The native call reads the entries through the scratch buffer address, not through the
		// ByteBuffer object.
		this.handle = (IDirect3DDevice.CreateVertexDeclaration(this.device.device, this.device.scratchBufferAddress));
		// Registering the object here is undone by removeResource in the immediate release
		// methods.
		renderer.addResource(this);
	}

	// Writes one vertex element entry: stream, offset, type, method, usage, usage index
	void putVertexElement(ByteBuffer byteBuffer, short stream, short offset, byte type, byte method, byte usage, byte usageIndex) {
		byteBuffer.putShort(stream);
		byteBuffer.putShort(offset);
		byteBuffer.put(type);
		byteBuffer.put(method);
		byteBuffer.put(usage);
		byteBuffer.put(usageIndex);
	}

	/**
	 * Releases the handle immediately and unregisters the object, unlike the queued methods below.
	 */
	public void disposeFromDevice() {
		if (this.handle != 0) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}
		this.device.removeResource(this);
	}

	/**
	 * Passes the handle to the device's release queue and does not call removeResource.
	 */
	void releaseVertexDeclaration() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}
	}

	@Override
	public void release() {
		if (this.handle != 0) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}
		this.device.removeResource(this);
	}

	public void disposeNow() {
		if (this.handle != 0) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}
		this.device.removeResource(this);
	}

	/**
	 * Finalization uses the queued path, so the native handle is not released directly here.
	 */
	@Override
	public void finalize() {
		this.releaseVertexDeclaration();
	}

	public void disposeSafely() {
		if (this.handle != 0) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}
		this.device.removeResource(this);
	}

	void releaseDeclarationHandle() {
		if (this.handle != 0) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}
	}

	void releaseHandle() {
		this.releaseVertexDeclaration();
	}

	/**
	 * Uses the same 8-byte layout as putVertexElement. The constructor only calls
	 * putVertexElement.
	 */
	void writeVertexElement(ByteBuffer byteBuffer, short stream, short offset, byte type, byte method, byte usage, byte usageIndex) {
		byteBuffer.putShort(stream);
		byteBuffer.putShort(offset);
		byteBuffer.put(type);
		byteBuffer.put(method);
		byteBuffer.put(usage);
		byteBuffer.put(usageIndex);
	}

	void freeDeclarationHandle() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}
	}

	void freeHandle() {
		this.releaseVertexDeclaration();
	}
}
