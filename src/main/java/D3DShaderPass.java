/*
 * Keeps, for one shader pass, two CPU-side constant tables (one for the vertex stage, one for the
 * pixel stage) and sends them to a Direct3D device. createShaders builds the native shaders from
 * bytecode loaded at construction and has the owning program resolve each uniform's register
 * locations. It then sizes each table to the highest register any uniform reaches. The setters
 * write into those tables, by uniform location or by packed handle, and mark the stage dirty;
 * uploadConstants then copies each dirty table through the toolkit's native scratch buffer into
 * the device's constant registers. Texture setters bypass the tables, and the release and destroy
 * paths free the native shaders.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

/**
 * Registered with the toolkit as a DeviceResource at construction. destroy and its variants
 * unregister it; releaseShaders and finalize free the shaders but leave the registration in place.
 */
public final class D3DShaderPass extends ShaderPass implements DeviceResource {

    /**
     * Native vertex shader handle returned by CreateVertexShader. 0 means none was created or it
     * has been freed, and each release path checks for 0 before freeing.
     */
    long vertexShader;
    /**
     * One flag per stage, indexed by VERTEX_STAGE and PIXEL_STAGE. Every constant setter sets it,
     * and only an upload method clears it, right after that stage's table has been sent.
     */
    boolean[] dirty;
    /**
     * Assigned only by the three-argument constructor. createShaders, both upload methods, the
     * texture setters and the destroy methods all dereference it.
     */
    D3DToolkit device;
    /**
     * Native pixel shader handle from CreatePixelShader, following the same 0-means-absent rule as
     * vertexShader.
     */
    long pixelShader;
    /**
     * Owning program that lists the passes and the uniforms; createShaders reads it to resolve
     * locations and size both tables.
     */
    D3DShaderProgram program;
    /**
     * Static, so one 16-float buffer is shared by every pass. The matrix setters hand it to
     * Matrix4x4 and copy 8, 12 or 16 floats out of the returned array straight away.
     */
    static float[] scratch = new float[16];
    /**
     * Vertex shader bytecode loaded by the toolkit, or null when the definition names no vertex
     * shader. Null makes createShaders leave vertexShader at 0.
     */
    byte[] vertexShaderBytes;
    byte[] pixelShaderBytes;
    /**
     * Index of the vertex table in constants and dirty. A packed handle carries this value or
     * PIXEL_STAGE in its high half.
     */
    static final int VERTEX_STAGE = 0;
    static final int PIXEL_STAGE = 1;
    /**
     * Per-stage register images at four floats per register, so register r occupies floats 4r to
     * 4r+3. Both slots stay null until createShaders succeeds, and any setter or upload called
     * before then fails on the null table.
     */
    float[][] constants;
    /**
     * Set once createShaders has built the shaders and tables. After that, every createShaders
     * variant returns true without doing any work.
     */
    boolean initialized = false;

    @Override
    void setParamVec4(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        // Register of this uniform in the vertex table. A negative value means the vertex stage
        // does not use the uniform, and that half of the write is skipped.
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        // Register of this uniform in the pixel table, following the same negative-means-absent
        // rule.
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        // The type check runs before any write, so a mismatched uniform throws
        // SubTaskArgumentException and leaves both tables and both dirty flags unchanged.
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT4)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            // Example: register 5 gives base 20, so x, y, z and w land in floats 20 to 23.
            int base = vsIdx * 4;
            constants[VERTEX_STAGE][base + 0] = x;
            constants[VERTEX_STAGE][base + 1] = y;
            constants[VERTEX_STAGE][base + 2] = z;
            constants[VERTEX_STAGE][base + 3] = w;
            dirty[VERTEX_STAGE] = true;
        }
        // When the uniform is bound in both stages, the same values go to both tables and each
        // stage is marked dirty on its own.
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base + 0] = x;
            constants[PIXEL_STAGE][base + 1] = y;
            constants[PIXEL_STAGE][base + 2] = z;
            constants[PIXEL_STAGE][base + 3] = w;
            dirty[PIXEL_STAGE] = true;
        }
    }

    /**
     * Loads bytecode for whichever shader names the definition gives and then registers the pass
     * with the toolkit. device and program stay null here; constants starts as two null slots that
     * createShaders fills.
     */
    D3DShaderPass(D3DToolkit toolkit, ShaderDefinition definition) {
        constants = new float[2][];
        dirty = new boolean[2];
        name = definition.name;
        // A null name leaves both the name field and the bytes null, so that stage never gets a
        // native shader.
        if (definition.vertexShaderName != null) {
            vertexShaderName = definition.vertexShaderName;
            vertexShaderBytes = toolkit.loadDxShaderBytes(vertexShaderName);
        }
        if (definition.pixelShaderName != null) {
            pixelShaderName = definition.pixelShaderName;
            pixelShaderBytes = toolkit.loadDxShaderBytes(pixelShaderName);
        }
        // Registration happens before the three-argument constructor has set device.
        toolkit.registerResource(this);
    }

    // Handles carry the stage in the high 16 bits and the register in the low 16 bits.
    @Override
    void setFloat3AtHandle(int handle, float x, float y, float z) {
        // The arithmetic shift keeps the sign. Handle 0x00010003 gives stage 1 (pixel) and
        // register 3.
        int stage = handle >> 16;
        // Register 3 gives base 12, so x, y and z go to floats 12 to 14, and float 15 keeps its
        // earlier value.
        int base = (handle & 0xFFFF) * 4;
        constants[stage][base] = x;
        constants[stage][base + 1] = y;
        constants[stage][base + 2] = z;
        // Handle setters do no type check; only the array bounds stop a write that runs past the
        // table.
        dirty[stage] = true;
    }

    @Override
    void setParamScalar(ShaderUniform uniformLoc, float value) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        // Both FLOAT and SCALAR uniforms are accepted here.
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT
                && uniformLoc.getValueType(226306938) != ShaderParamType.SCALAR)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            int base = vsIdx * 4;
            // Only the first float of the register is written; the other three keep their earlier
            // values.
            constants[VERTEX_STAGE][base] = value;
            dirty[VERTEX_STAGE] = true;
        }
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base] = value;
            dirty[PIXEL_STAGE] = true;
        }
    }

    @Override
    void setParamArray(ShaderUniform uniformLoc, float[] src, int count) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        // Only uniforms whose type is Opcode.opcode91 pass, which is the same type createShaders
        // treats as an array when it counts registers.
        if (uniformLoc.getValueType(226306938) != Opcode.opcode91)
            throw new SubTaskArgumentException(uniformLoc, "");
        // count is a number of floats, not registers. Copying starts at src[0] and at the
        // uniform's first register in each stage that uses it.
        if (vsIdx >= 0) copyToVertexStage(vsIdx, src, count);
        if (psIdx >= 0) copyToPixelStage(psIdx, src, count);
    }

    @Override
    void setParamVec3(ShaderUniform uniformLoc, float x, float y, float z) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        // Only FLOAT3 uniforms pass; anything else throws before any write.
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT3)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            int base = vsIdx * 4;
            constants[VERTEX_STAGE][base + 0] = x;
            constants[VERTEX_STAGE][base + 1] = y;
            constants[VERTEX_STAGE][base + 2] = z;
            // The w slot of the register is not touched and keeps whatever was last written there.
            dirty[VERTEX_STAGE] = true;
        }
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base + 0] = x;
            constants[PIXEL_STAGE][base + 1] = y;
            constants[PIXEL_STAGE][base + 2] = z;
            dirty[PIXEL_STAGE] = true;
        }
    }

    /**
     * Same steps as setParamVec4: a FLOAT4 check, then all four floats go to each stage that binds
     * the uniform.
     */
    @Override
    void setParamVec4Copy(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT4)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            int base = vsIdx * 4;
            constants[VERTEX_STAGE][base + 0] = x;
            constants[VERTEX_STAGE][base + 1] = y;
            constants[VERTEX_STAGE][base + 2] = z;
            constants[VERTEX_STAGE][base + 3] = w;
            dirty[VERTEX_STAGE] = true;
        }
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base + 0] = x;
            constants[PIXEL_STAGE][base + 1] = y;
            constants[PIXEL_STAGE][base + 2] = z;
            constants[PIXEL_STAGE][base + 3] = w;
            dirty[PIXEL_STAGE] = true;
        }
    }

    @Override
    void setMatrix3x4AtHandle(int handle, Matrix4x4 mat) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        // Copies the first 12 floats (three registers) of the array that toolkit-side
        // toTransposedArray returns after being given scratch. Example: low half 8 fills floats 32
        // to 43 of the chosen stage.
        System.arraycopy(mat.toTransposedArray(scratch), 0, constants[stage], base, 12);
        dirty[stage] = true;
    }

    /**
     * Delegates first, so the bytecode is loaded and the pass registered before device and program
     * are assigned.
     */
    D3DShaderPass(D3DToolkit toolkit, D3DShaderProgram shaderProgram, ShaderDefinition definition) {
        this(toolkit, definition);
        device = toolkit;
        program = shaderProgram;
    }

    /**
     * Same steps as setMatrix3x4AtHandle: three registers from the transposed matrix, with the
     * stage taken from the handle.
     */
    @Override
    void setMatrix3x4AtHandleCopy(int handle, Matrix4x4 mat) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        System.arraycopy(mat.toTransposedArray(scratch), 0, constants[stage], base, 12);
        dirty[stage] = true;
    }

    @Override
    void setParamTexture(ShaderUniform uniformLoc, int texId, TextureResource sampler) {
        // uniformLoc is not read. The texture goes to unit texId through the toolkit, so no
        // constant table or dirty flag changes.
        device.setActiveTexture(texId);
        device.bindTexture(sampler);
    }

    @Override
    void setParamVec2(ShaderUniform uniformLoc, float x, float y) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        // Only FLOAT2 uniforms pass.
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT2)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            // Writes x and y only; z and w of the register keep their earlier values.
            int base = vsIdx * 4;
            constants[VERTEX_STAGE][base + 0] = x;
            constants[VERTEX_STAGE][base + 1] = y;
            dirty[VERTEX_STAGE] = true;
        }
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base + 0] = x;
            constants[PIXEL_STAGE][base + 1] = y;
            dirty[PIXEL_STAGE] = true;
        }
    }

    @Override
    void setFloat4AtHandle(int handle, float x, float y, float z, float w) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        constants[stage][base] = x;
        constants[stage][base + 1] = y;
        constants[stage][base + 2] = z;
        constants[stage][base + 3] = w;
        dirty[stage] = true;
    }

    // Copies dirty constant tables through the toolkit's native scratch memory to the device.
    void uploadConstants() {
        // A clean stage costs nothing here. A dirty one is sent whole, starting at register 0,
        // even if only one float changed.
        if (dirty[VERTEX_STAGE]) {
            for (int i = 0; i < constants[VERTEX_STAGE].length; i++)
                device.unsafe.putFloat(device.scratchBufferAddress + i * 4, constants[VERTEX_STAGE][i]);
            // Register count is length/4; for example, a 24-float table sends 6 registers starting
            // at register 0. This call comes before the pixel loop below, which rewrites the same
            // native buffer.
            IDirect3DDevice.SetVertexShaderConstantF(device.device, 0, device.scratchBufferAddress, constants[VERTEX_STAGE].length / 4);
            // Cleared only after the device call, so the next setter marks the stage again.
            dirty[VERTEX_STAGE] = false;
        }
        // Tested on its own, so when only pixel constants have changed, only the pixel table is
        // uploaded.
        if (dirty[PIXEL_STAGE]) {
            for (int i = 0; i < constants[PIXEL_STAGE].length; i++)
                device.unsafe.putFloat(device.scratchBufferAddress + i * 4, constants[PIXEL_STAGE][i]);
            IDirect3DDevice.SetPixelShaderConstantF(device.device, 0, device.scratchBufferAddress, constants[PIXEL_STAGE].length / 4);
            dirty[PIXEL_STAGE] = false;
            return;
        }
    }

    @Override
    void setMatrix2x4AtHandle(int handle, Matrix4x4 mat) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        // packRowsXY output gives 8 floats (two registers). Example: low half 1 fills floats 4 to
        // 11.
        System.arraycopy(mat.packRowsXY(scratch), 0, constants[stage], base, 8);
        dirty[stage] = true;
    }

    @Override
    void setMatrix4x4AtHandle(int handle, Matrix4x4 mat) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        // Copies 16 floats (four registers) from the transposed matrix, starting at the handle's
        // register.
        System.arraycopy(mat.toTransposedArray(scratch), 0, constants[stage], base, 16);
        dirty[stage] = true;
    }

    @Override
    void setFloatsAtHandle(int handle, float[] src, int count) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        // count floats from src[0] go in at the handle's register. count need not be a multiple of
        // 4; any part of the last register it does not reach keeps its earlier values.
        System.arraycopy(src, 0, constants[stage], base, count);
        dirty[stage] = true;
    }

    /**
     * Writes count floats through ArrayCopy at float offset psIdx*4 and marks the pixel table
     * dirty. The array and matrix uniform setters share it with copyToVertexStage.
     */
    final void copyToPixelStage(int psIdx, float[] src, int count) {
        ArrayCopy.copyFloats(src, 0, constants[PIXEL_STAGE], psIdx * 4, count);
        dirty[PIXEL_STAGE] = true;
    }

    @Override
    void setTextureAtHandle(int texId, int samplerId, Texture sampler) {
        device.setActiveTexture(samplerId);
        device.bindTexture(sampler);
    }

    /**
     * Same steps as uploadConstants: each dirty stage is written whole through the shared native
     * buffer, vertex first, then pixel.
     */
    void uploadConstantsAlt() {
        if (dirty[VERTEX_STAGE]) {
            for (int i = 0; i < constants[VERTEX_STAGE].length; i++)
                device.unsafe.putFloat(device.scratchBufferAddress + i * 4, constants[VERTEX_STAGE][i]);
            IDirect3DDevice.SetVertexShaderConstantF(device.device, 0, device.scratchBufferAddress, constants[VERTEX_STAGE].length / 4);
            dirty[VERTEX_STAGE] = false;
        }
        if (dirty[PIXEL_STAGE]) {
            for (int i = 0; i < constants[PIXEL_STAGE].length; i++)
                device.unsafe.putFloat(device.scratchBufferAddress + i * 4, constants[PIXEL_STAGE][i]);
            IDirect3DDevice.SetPixelShaderConstantF(device.device, 0, device.scratchBufferAddress, constants[PIXEL_STAGE].length / 4);
            dirty[PIXEL_STAGE] = false;
            return;
        }
    }

    @Override
    public boolean createShaders() {
        // Repeated calls after a success return at once, without recreating shaders or
        // reallocating tables, so constants written earlier survive.
        if (initialized)
            return true;
        // Missing bytecode yields handle 0 and makes no native call.
        vertexShader = vertexShaderBytes == null ? 0L : IDirect3DDevice.CreateVertexShader(device.device, vertexShaderBytes);
        pixelShader = pixelShaderBytes == null ? 0L : IDirect3DDevice.CreatePixelShader(device.device, pixelShaderBytes);
        // Fails only when neither shader exists. initialized stays false, so a later call tries
        // again; if just one shader exists, setup continues with the other at 0.
        if (vertexShader == 0L && pixelShader == 0L)
            return false;
        // Position of this pass in the program's entry list, found by identity; it stays -1 if the
        // program does not list the pass.
        int selfIdx = -1;
        for (int i = 0; i < program.getCount((byte) 38); i++) {
            if (program.getEntry(i, (short) 239) == this) {
                selfIdx = i;
                break;
            }
        }
        int vsCount = program.getParamCount(1136872664);
        int psCount = program.getGlobalParamCount(1673364959);
        // Every uniform in both lists resolves its locations for this pass before the size scan
        // below reads them.
        for (int i = 0; i < vsCount; i++) {
            ShaderUniform uloc = program.getParam(i, 65536);
            uloc.resolveLocation(selfIdx);
        }
        for (int i = 0; i < psCount; i++) {
            ShaderUniform uloc = program.getGlobalParam(i, 1811731013);
            uloc.resolveLocation(selfIdx);
        }
        // Exclusive end register seen so far in each stage; these values become the table sizes.
        int maxVsRegister = 0;
        int maxPsRegister = 0;
        // Slot of this pass in each uniform's location arrays. It comes from a separate lookup
        // from selfIdx.
        int stageIdx = program.findSlot(this, 902786870);
        // Walks both lists as one range: i below vsCount reads getParam(i), and the rest read
        // getGlobalParam(i - vsCount).
        for (int i = 0; i < vsCount + psCount; i++) {
            IndexedLocationTable uloc = (IndexedLocationTable) (i < vsCount ? program.getParam(i, 65536) : program.getGlobalParam(i - vsCount, -900095789));
            Opcode type = uloc.getValueType(226306938);
            int regCount = 1;
            // For an array, the element type picks the multiplier below and getInteger gives the
            // element count. For example, 3 elements of a type in the doubling group take 6
            // registers.
            if (type == Opcode.opcode91) {
                type = uloc.fetchRawType((byte) -37);
                regCount = uloc.getInteger(1687002475);
            }
            // Number of 4-float registers each element of the type occupies.
            switch (type.value * 1355500047) {
                // The switch is on the type value multiplied by a fixed constant. Products in this
                // group double the register count.
                case 8:
                case 13:
                case 22:
                case 121:
                    regCount *= 2;
                    break;
                // Products in this group triple the register count.
                case 14:
                case 20:
                case 21:
                case 63:
                    regCount *= 3;
                    break;
                // Products in this group quadruple the register count.
                case 19:
                case 36:
                case 83:
                case 106:
                    regCount *= 4;
                    break;
                // Products in this group keep one register per element.
                case 23:
                case 54:
                case 86:
                case 103:
                case 112:
                    break;
                // Any other product counts zero registers, so such a uniform only raises the
                // maximum to its own start register.
                default:
                    regCount = 0;
                    break;
            }
            // primaryLocations feeds the vertex size and a negative entry is skipped. Example:
            // location 4 with 4 registers gives end 8, so the vertex table needs 32 floats.
            if (uloc.primaryLocations[stageIdx] >= 0) {
                int endReg = uloc.primaryLocations[stageIdx] + regCount;
                if (maxVsRegister < endReg)
                    maxVsRegister = endReg;
            }
            // secondaryLocations feeds the pixel size by the same rule.
            if (uloc.secondaryLocations[stageIdx] >= 0) {
                int endReg = uloc.secondaryLocations[stageIdx] + regCount;
                if (maxPsRegister < endReg)
                    maxPsRegister = endReg;
            }
        }
        // The new tables are zero-filled. With no uniforms, both have length 0 and an upload sends
        // 0 registers.
        constants[VERTEX_STAGE] = new float[maxVsRegister * 4];
        constants[PIXEL_STAGE] = new float[maxPsRegister * 4];
        initialized = true;
        return true;
    }

    /**
     * Hands each live handle to the toolkit's release queue instead of releasing it directly, then
     * zeroes it so a second call or a later destroy does not free it again. The pass stays
     * registered with the toolkit.
     */
    void releaseShaders() {
        if (vertexShader != 0L) {
            device.queueRelease(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            device.queueRelease(pixelShader);
            pixelShader = 0L;
        }
    }

    @Override
    public void finalize() {
        releaseShaders();
    }

    /**
     * Same steps as setParamVec3: a FLOAT3 check, then x, y and z go to each stage that binds the
     * uniform.
     */
    @Override
    void setParamVec3Alt(ShaderUniform uniformLoc, float x, float y, float z) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT3)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            int base = vsIdx * 4;
            constants[VERTEX_STAGE][base + 0] = x;
            constants[VERTEX_STAGE][base + 1] = y;
            constants[VERTEX_STAGE][base + 2] = z;
            dirty[VERTEX_STAGE] = true;
        }
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base + 0] = x;
            constants[PIXEL_STAGE][base + 1] = y;
            constants[PIXEL_STAGE][base + 2] = z;
            dirty[PIXEL_STAGE] = true;
        }
    }

    /**
     * The toolkit's release of a tracked resource (DeviceResource): the same steps as destroy.
     */
    @Override
    public void release() {
        destroy();
    }

    @Override
    public void destroy() {
        if (vertexShader != 0L) {
            IUnknown.Release(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            IUnknown.Release(pixelShader);
            pixelShader = 0L;
        }
        device.unregisterResource(this);
    }

    /**
     * Vertex-stage counterpart of copyToPixelStage. Example: vsIdx 2 with count 16 fills floats 8
     * to 23 of the vertex table.
     */
    final void copyToVertexStage(int vsIdx, float[] src, int count) {
        ArrayCopy.copyFloats(src, 0, constants[VERTEX_STAGE], vsIdx * 4, count);
        dirty[VERTEX_STAGE] = true;
    }

    @Override
    public void destroyAlt() {
        if (vertexShader != 0L) {
            IUnknown.Release(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            IUnknown.Release(pixelShader);
            pixelShader = 0L;
        }
        device.unregisterResource(this);
    }

    /**
     * Only forwards to releaseShaders, so it takes the queued release path.
     */
    void releaseShadersDelegate() {
        releaseShaders();
    }

    /**
     * Only forwards to releaseShaders, like releaseShadersDelegate.
     */
    void releaseShadersDelegateAlt() {
        releaseShaders();
    }

    /**
     * Same steps as setParamVec2: a FLOAT2 check, then only x and y are written in each bound
     * stage.
     */
    @Override
    void setParamVec2Copy(ShaderUniform uniformLoc, float x, float y) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT2)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            int base = vsIdx * 4;
            constants[VERTEX_STAGE][base + 0] = x;
            constants[VERTEX_STAGE][base + 1] = y;
            dirty[VERTEX_STAGE] = true;
        }
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base + 0] = x;
            constants[PIXEL_STAGE][base + 1] = y;
            dirty[PIXEL_STAGE] = true;
        }
    }

    @Override
    public boolean createShadersAlt() {
        if (initialized)
            return true;
        vertexShader = vertexShaderBytes == null ? 0L : IDirect3DDevice.CreateVertexShader(device.device, vertexShaderBytes);
        pixelShader = pixelShaderBytes == null ? 0L : IDirect3DDevice.CreatePixelShader(device.device, pixelShaderBytes);
        if (vertexShader == 0L && pixelShader == 0L)
            return false;
        int selfIdx = -1;
        for (int i = 0; i < program.getCount((byte) 60); i++) {
            if (program.getEntry(i, (short) 239) == this) {
                selfIdx = i;
                break;
            }
        }
        int vsCount = program.getParamCount(615076843);
        int psCount = program.getGlobalParamCount(805996019);
        for (int i = 0; i < vsCount; i++) {
            ShaderUniform uloc = program.getParam(i, 65536);
            uloc.resolveLocation(selfIdx);
        }
        for (int i = 0; i < psCount; i++) {
            ShaderUniform uloc = program.getGlobalParam(i, -1106224833);
            uloc.resolveLocation(selfIdx);
        }
        int maxVsRegister = 0;
        int maxPsRegister = 0;
        int stageIdx = program.findSlot(this, 1787422273);
        for (int i = 0; i < vsCount + psCount; i++) {
            IndexedLocationTable uloc = (IndexedLocationTable) (i < vsCount ? program.getParam(i, 65536) : program.getGlobalParam(i - vsCount, -301321965));
            Opcode type = uloc.getValueType(226306938);
            int regCount = 1;
            if (type == Opcode.opcode91) {
                type = uloc.fetchRawType((byte) -117);
                regCount = uloc.getInteger(-1079944337);
            }
            // Uses the same register multipliers as createShaders, so both paths size the tables
            // identically.
            switch (type.value * 1355500047) {
                case 8:
                case 13:
                case 22:
                case 121:
                    regCount *= 2;
                    break;
                case 14:
                case 20:
                case 21:
                case 63:
                    regCount *= 3;
                    break;
                case 19:
                case 36:
                case 83:
                case 106:
                    regCount *= 4;
                    break;
                case 23:
                case 54:
                case 86:
                case 103:
                case 112:
                    break;
                default:
                    regCount = 0;
                    break;
            }
            if (uloc.primaryLocations[stageIdx] >= 0) {
                int endReg = uloc.primaryLocations[stageIdx] + regCount;
                if (maxVsRegister < endReg)
                    maxVsRegister = endReg;
            }
            if (uloc.secondaryLocations[stageIdx] >= 0) {
                int endReg = uloc.secondaryLocations[stageIdx] + regCount;
                if (maxPsRegister < endReg)
                    maxPsRegister = endReg;
            }
        }
        constants[VERTEX_STAGE] = new float[maxVsRegister * 4];
        constants[PIXEL_STAGE] = new float[maxPsRegister * 4];
        initialized = true;
        return true;
    }

    /**
     * Same steps as setParamScalar: FLOAT or SCALAR is accepted, and only the first float of each
     * bound register is written.
     */
    @Override
    void setParamScalarCopy(ShaderUniform uniformLoc, float value) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT
                && uniformLoc.getValueType(226306938) != ShaderParamType.SCALAR)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            int base = vsIdx * 4;
            constants[VERTEX_STAGE][base] = value;
            dirty[VERTEX_STAGE] = true;
        }
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base] = value;
            dirty[PIXEL_STAGE] = true;
        }
    }

    @Override
    public void destroyAlt2() {
        if (vertexShader != 0L) {
            IUnknown.Release(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            IUnknown.Release(pixelShader);
            pixelShader = 0L;
        }
        device.unregisterResource(this);
    }

    /**
     * Same steps as setParamVec2.
     */
    @Override
    void setParamVec2Alt(ShaderUniform uniformLoc, float x, float y) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT2)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            int base = vsIdx * 4;
            constants[VERTEX_STAGE][base + 0] = x;
            constants[VERTEX_STAGE][base + 1] = y;
            dirty[VERTEX_STAGE] = true;
        }
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base + 0] = x;
            constants[PIXEL_STAGE][base + 1] = y;
            dirty[PIXEL_STAGE] = true;
        }
    }

    /**
     * Same steps as setParamScalar.
     */
    @Override
    void setParamScalarAlt(ShaderUniform uniformLoc, float value) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT
                && uniformLoc.getValueType(226306938) != ShaderParamType.SCALAR)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            int base = vsIdx * 4;
            constants[VERTEX_STAGE][base] = value;
            dirty[VERTEX_STAGE] = true;
        }
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base] = value;
            dirty[PIXEL_STAGE] = true;
        }
    }

    @Override
    void setParamMatrix2x4(ShaderUniform uniformLoc, Matrix4x4 mat) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != Opcode.opcode121)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) copyToVertexStage(vsIdx, mat.packRowsXY(scratch), 8);
        if (psIdx >= 0) copyToPixelStage(psIdx, mat.packRowsXY(scratch), 8);
    }

    /**
     * Same steps as setParamArray: the array type is checked, then count floats are copied per
     * bound stage.
     */
    @Override
    void setParamArrayCopy(ShaderUniform uniformLoc, float[] src, int count) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != Opcode.opcode91)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) copyToVertexStage(vsIdx, src, count);
        if (psIdx >= 0) copyToPixelStage(psIdx, src, count);
    }

    /**
     * Same steps as setParamVec3.
     */
    @Override
    void setParamVec3Copy(ShaderUniform uniformLoc, float x, float y, float z) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT3)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            int base = vsIdx * 4;
            constants[VERTEX_STAGE][base + 0] = x;
            constants[VERTEX_STAGE][base + 1] = y;
            constants[VERTEX_STAGE][base + 2] = z;
            dirty[VERTEX_STAGE] = true;
        }
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base + 0] = x;
            constants[PIXEL_STAGE][base + 1] = y;
            constants[PIXEL_STAGE][base + 2] = z;
            dirty[PIXEL_STAGE] = true;
        }
    }

    /**
     * Same steps as setParamVec3, leaving w untouched.
     */
    @Override
    void setParamVec3Alt2(ShaderUniform uniformLoc, float x, float y, float z) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT3)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            int base = vsIdx * 4;
            constants[VERTEX_STAGE][base + 0] = x;
            constants[VERTEX_STAGE][base + 1] = y;
            constants[VERTEX_STAGE][base + 2] = z;
            dirty[VERTEX_STAGE] = true;
        }
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base + 0] = x;
            constants[PIXEL_STAGE][base + 1] = y;
            constants[PIXEL_STAGE][base + 2] = z;
            dirty[PIXEL_STAGE] = true;
        }
    }

    /**
     * Same steps as releaseShaders: both handles are queued with the toolkit and zeroed, and the
     * pass stays registered.
     */
    void releaseShadersCopy() {
        if (vertexShader != 0L) {
            device.queueRelease(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            device.queueRelease(pixelShader);
            pixelShader = 0L;
        }
    }

    /**
     * Same steps as setParamVec4.
     */
    @Override
    void setParamVec4Alt(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT4)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            int base = vsIdx * 4;
            constants[VERTEX_STAGE][base + 0] = x;
            constants[VERTEX_STAGE][base + 1] = y;
            constants[VERTEX_STAGE][base + 2] = z;
            constants[VERTEX_STAGE][base + 3] = w;
            dirty[VERTEX_STAGE] = true;
        }
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base + 0] = x;
            constants[PIXEL_STAGE][base + 1] = y;
            constants[PIXEL_STAGE][base + 2] = z;
            constants[PIXEL_STAGE][base + 3] = w;
            dirty[PIXEL_STAGE] = true;
        }
    }

    /**
     * Same steps as setFloat3AtHandle, writing three floats at the handle's register.
     */
    @Override
    void setFloat3AtHandleCopy(int handle, float x, float y, float z) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        constants[stage][base] = x;
        constants[stage][base + 1] = y;
        constants[stage][base + 2] = z;
        dirty[stage] = true;
    }

    @Override
    public boolean createShadersAlt2() {
        if (initialized)
            return true;
        vertexShader = vertexShaderBytes == null ? 0L : IDirect3DDevice.CreateVertexShader(device.device, vertexShaderBytes);
        pixelShader = pixelShaderBytes == null ? 0L : IDirect3DDevice.CreatePixelShader(device.device, pixelShaderBytes);
        if (vertexShader == 0L && pixelShader == 0L)
            return false;
        int selfIdx = -1;
        for (int i = 0; i < program.getCount((byte) 120); i++) {
            if (program.getEntry(i, (short) 239) == this) {
                selfIdx = i;
                break;
            }
        }
        int vsCount = program.getParamCount(470857802);
        int psCount = program.getGlobalParamCount(-460184568);
        for (int i = 0; i < vsCount; i++) {
            ShaderUniform uloc = program.getParam(i, 65536);
            uloc.resolveLocation(selfIdx);
        }
        for (int i = 0; i < psCount; i++) {
            ShaderUniform uloc = program.getGlobalParam(i, -315462399);
            uloc.resolveLocation(selfIdx);
        }
        int maxVsRegister = 0;
        int maxPsRegister = 0;
        int stageIdx = program.findSlot(this, 303289922);
        for (int i = 0; i < vsCount + psCount; i++) {
            IndexedLocationTable uloc = (IndexedLocationTable) (i < vsCount ? program.getParam(i, 65536) : program.getGlobalParam(i - vsCount, -1969302774));
            Opcode type = uloc.getValueType(226306938);
            int regCount = 1;
            if (type == Opcode.opcode91) {
                type = uloc.fetchRawType((byte) -42);
                regCount = uloc.getInteger(470898342);
            }
            switch (type.value * 1355500047) {
                case 8:
                case 13:
                case 22:
                case 121:
                    regCount *= 2;
                    break;
                case 14:
                case 20:
                case 21:
                case 63:
                    regCount *= 3;
                    break;
                case 19:
                case 36:
                case 83:
                case 106:
                    regCount *= 4;
                    break;
                case 23:
                case 54:
                case 86:
                case 103:
                case 112:
                    break;
                default:
                    regCount = 0;
                    break;
            }
            if (uloc.primaryLocations[stageIdx] >= 0) {
                int endReg = uloc.primaryLocations[stageIdx] + regCount;
                if (maxVsRegister < endReg)
                    maxVsRegister = endReg;
            }
            if (uloc.secondaryLocations[stageIdx] >= 0) {
                int endReg = uloc.secondaryLocations[stageIdx] + regCount;
                if (maxPsRegister < endReg)
                    maxPsRegister = endReg;
            }
        }
        constants[VERTEX_STAGE] = new float[maxVsRegister * 4];
        constants[PIXEL_STAGE] = new float[maxPsRegister * 4];
        initialized = true;
        return true;
    }

    /**
     * Same steps as setParamArray.
     */
    @Override
    void setParamArrayAlt(ShaderUniform uniformLoc, float[] src, int count) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != Opcode.opcode91)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) copyToVertexStage(vsIdx, src, count);
        if (psIdx >= 0) copyToPixelStage(psIdx, src, count);
    }

    /**
     * Same steps as setParamMatrix2x4: the opcode121 check, then 8 floats per bound stage.
     */
    @Override
    void setParamMatrix2x4Copy(ShaderUniform uniformLoc, Matrix4x4 mat) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != Opcode.opcode121)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) copyToVertexStage(vsIdx, mat.packRowsXY(scratch), 8);
        if (psIdx >= 0) copyToPixelStage(psIdx, mat.packRowsXY(scratch), 8);
    }

    /**
     * Same steps as setParamMatrix2x4.
     */
    @Override
    void setParamMatrix2x4Alt(ShaderUniform uniformLoc, Matrix4x4 mat) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != Opcode.opcode121)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) copyToVertexStage(vsIdx, mat.packRowsXY(scratch), 8);
        if (psIdx >= 0) copyToPixelStage(psIdx, mat.packRowsXY(scratch), 8);
    }

    /**
     * Requires type Opcode.opcode106 and writes 16 floats (four registers) from the transposed
     * matrix. At vertex register 4, that is floats 16 to 31.
     */
    @Override
    void setParamMatrix4x4(ShaderUniform uniformLoc, Matrix4x4 mat) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != Opcode.opcode106)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) copyToVertexStage(vsIdx, mat.toTransposedArray(scratch), 16);
        if (psIdx >= 0) copyToPixelStage(psIdx, mat.toTransposedArray(scratch), 16);
    }

    /**
     * Same steps as setParamMatrix4x4.
     */
    @Override
    void setParamMatrix4x4Copy(ShaderUniform uniformLoc, Matrix4x4 mat) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != Opcode.opcode106)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) copyToVertexStage(vsIdx, mat.toTransposedArray(scratch), 16);
        if (psIdx >= 0) copyToPixelStage(psIdx, mat.toTransposedArray(scratch), 16);
    }

    /**
     * Same steps as setParamMatrix4x4.
     */
    @Override
    void setParamMatrix4x4Alt(ShaderUniform uniformLoc, Matrix4x4 mat) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != Opcode.opcode106)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) copyToVertexStage(vsIdx, mat.toTransposedArray(scratch), 16);
        if (psIdx >= 0) copyToPixelStage(psIdx, mat.toTransposedArray(scratch), 16);
    }

    /**
     * Same steps as setParamTexture: uniformLoc is ignored and only the toolkit's texture state
     * changes.
     */
    @Override
    void setParamTextureCopy(ShaderUniform uniformLoc, int texId, TextureResource sampler) {
        device.setActiveTexture(texId);
        device.bindTexture(sampler);
    }

    /**
     * Same steps as setParamTexture.
     */
    @Override
    void setParamTextureAlt(ShaderUniform uniformLoc, int texId, TextureResource sampler) {
        device.setActiveTexture(texId);
        device.bindTexture(sampler);
    }

    /**
     * Same steps as setParamMatrix4x4.
     */
    @Override
    void setParamMatrix4x4Alt2(ShaderUniform uniformLoc, Matrix4x4 mat) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != Opcode.opcode106)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) copyToVertexStage(vsIdx, mat.toTransposedArray(scratch), 16);
        if (psIdx >= 0) copyToPixelStage(psIdx, mat.toTransposedArray(scratch), 16);
    }

    /**
     * Same steps as setFloat3AtHandle.
     */
    @Override
    void setFloat3AtHandleAlt(int handle, float x, float y, float z) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        constants[stage][base] = x;
        constants[stage][base + 1] = y;
        constants[stage][base + 2] = z;
        dirty[stage] = true;
    }

    /**
     * Same steps as setParamVec4.
     */
    @Override
    void setParamVec4Alt2(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT4)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            int base = vsIdx * 4;
            constants[VERTEX_STAGE][base + 0] = x;
            constants[VERTEX_STAGE][base + 1] = y;
            constants[VERTEX_STAGE][base + 2] = z;
            constants[VERTEX_STAGE][base + 3] = w;
            dirty[VERTEX_STAGE] = true;
        }
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base + 0] = x;
            constants[PIXEL_STAGE][base + 1] = y;
            constants[PIXEL_STAGE][base + 2] = z;
            constants[PIXEL_STAGE][base + 3] = w;
            dirty[PIXEL_STAGE] = true;
        }
    }

    /**
     * Same steps as setFloat4AtHandle, filling one whole register.
     */
    @Override
    void setFloat4AtHandleCopy(int handle, float x, float y, float z, float w) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        constants[stage][base] = x;
        constants[stage][base + 1] = y;
        constants[stage][base + 2] = z;
        constants[stage][base + 3] = w;
        dirty[stage] = true;
    }

    /**
     * Same steps as setFloatsAtHandle.
     */
    @Override
    void setFloatsAtHandleCopy(int handle, float[] src, int count) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        System.arraycopy(src, 0, constants[stage], base, count);
        dirty[stage] = true;
    }

    /**
     * Same steps as copyToVertexStage.
     */
    final void copyToVertexStageAlt(int vsIdx, float[] src, int count) {
        ArrayCopy.copyFloats(src, 0, constants[VERTEX_STAGE], vsIdx * 4, count);
        dirty[VERTEX_STAGE] = true;
    }

    /**
     * Same steps as setMatrix3x4AtHandle: 12 floats from the transposed matrix.
     */
    @Override
    void setMatrix3x4AtHandleAlt(int handle, Matrix4x4 mat) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        System.arraycopy(mat.toTransposedArray(scratch), 0, constants[stage], base, 12);
        dirty[stage] = true;
    }

    /**
     * Same steps as setMatrix2x4AtHandle: 8 floats from packRowsXY.
     */
    @Override
    void setMatrix2x4AtHandleCopy(int handle, Matrix4x4 mat) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        System.arraycopy(mat.packRowsXY(scratch), 0, constants[stage], base, 8);
        dirty[stage] = true;
    }

    /**
     * Same steps as setTextureAtHandle, with texId unused.
     */
    @Override
    void setTextureAtHandleCopy(int texId, int samplerId, Texture sampler) {
        device.setActiveTexture(samplerId);
        device.bindTexture(sampler);
    }

    /**
     * Same steps as setFloat3AtHandle.
     */
    @Override
    void setFloat3AtHandleAlt2(int handle, float x, float y, float z) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        constants[stage][base] = x;
        constants[stage][base + 1] = y;
        constants[stage][base + 2] = z;
        dirty[stage] = true;
    }

    /**
     * Same steps as setMatrix4x4AtHandle: 16 floats at the handle's register.
     */
    @Override
    void setMatrix4x4AtHandleCopy(int handle, Matrix4x4 mat) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        System.arraycopy(mat.toTransposedArray(scratch), 0, constants[stage], base, 16);
        dirty[stage] = true;
    }

    /**
     * Same steps as setParamVec2.
     */
    @Override
    void setParamVec2Alt2(ShaderUniform uniformLoc, float x, float y) {
        int vsIdx = ((IndexedLocationTable) uniformLoc).readIndexedPrimary();
        int psIdx = ((IndexedLocationTable) uniformLoc).readIndexedSecondary();
        if (uniformLoc.getValueType(226306938) != ShaderParamType.FLOAT2)
            throw new SubTaskArgumentException(uniformLoc, "");
        if (vsIdx >= 0) {
            int base = vsIdx * 4;
            constants[VERTEX_STAGE][base + 0] = x;
            constants[VERTEX_STAGE][base + 1] = y;
            dirty[VERTEX_STAGE] = true;
        }
        if (psIdx >= 0) {
            int base = psIdx * 4;
            constants[PIXEL_STAGE][base + 0] = x;
            constants[PIXEL_STAGE][base + 1] = y;
            dirty[PIXEL_STAGE] = true;
        }
    }

    /**
     * Same steps as setTextureAtHandle.
     */
    @Override
    void setTextureAtHandleAlt(int texId, int samplerId, Texture sampler) {
        device.setActiveTexture(samplerId);
        device.bindTexture(sampler);
    }

    /**
     * Same steps as destroy, including the unconditional unregister.
     */
    @Override
    public void destroyAlt3() {
        if (vertexShader != 0L) {
            IUnknown.Release(vertexShader);
            vertexShader = 0L;
        }
        if (pixelShader != 0L) {
            IUnknown.Release(pixelShader);
            pixelShader = 0L;
        }
        device.unregisterResource(this);
    }

    /**
     * Same steps as setMatrix2x4AtHandle.
     */
    @Override
    void setMatrix2x4AtHandleAlt(int handle, Matrix4x4 mat) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        System.arraycopy(mat.packRowsXY(scratch), 0, constants[stage], base, 8);
        dirty[stage] = true;
    }

    /**
     * Same steps as setFloatsAtHandle: count floats from src[0] go to the handle's register, and
     * that stage is marked dirty.
     */
    @Override
    void setFloatsAtHandleAlt(int handle, float[] src, int count) {
        int stage = handle >> 16;
        int base = (handle & 0xFFFF) * 4;
        System.arraycopy(src, 0, constants[stage], base, count);
        dirty[stage] = true;
    }

}
