/*
 * Wraps a set of GL shader programs, each held as a GlAttributeHolder built by the create methods.
 * setTarget and setTargetUnchecked pick the current holder and cache its programId. The activate
 * methods call glUseProgram with that id and record the holder in the shared context.program
 * field, which isTargetActive and isTargetBound compare against. Calling an activate method before
 * any target is set throws when context.program is non-null. The delete methods and finalize
 * destroy every holder entry before the superclass cleanup runs.
 */
import prinevio.OpenGL;

public class GlShaderProgram extends ShaderProgram {
   /**
    * Shared toolkit whose program field records which holder is bound in GL; every "is current"
    * check in this class compares against it.
    */
   OpenGlToolkit context;
   GlAttributeHolder program;
   /**
    * Copy of program.programId taken in setTarget; the activate methods pass this cached id to
    * glUseProgram, so it must change together with program.
    */
   int programId;

   /**
    * Deletes the GL objects, then runs the superclass finalizer, the same steps as finalize.
    */
   void releaseProgram()
           throws Throwable {
      this.deleteProgramObjects();
      super.finalize();
   }

   /**
    * Empty, so neither the GL binding nor context.program is cleared here.
    */
   @Override
   public void resetState() {
   }

   @Override
   public boolean setTarget(ShaderPass holder) {
      if(this.program == holder) {
         return true;
      } else if(!holder.createShaders()) {
         // On failure, program, programId and slot keep their previous values.
         return false;
      } else {
         // Read before program is replaced; afterwards the comparison would be against the new
         // holder.
         boolean isActive = this.isTargetActive();
         this.program = (GlAttributeHolder)holder;
         // If the slot check below throws, program has already been replaced while programId still
         // holds the old holder's id.
         this.slot = findSlot(holder, 1292782828) * -1052136651;
         if(this.slot * 1871810333 == -1) {
            throw new IllegalArgumentException();
         } else {
            this.programId = this.program.programId;
            // Rebinds with glUseProgram only when the old program was current, keeping GL and
            // context.program in step.
            if(isActive) {
               OpenGL.glUseProgram(this.programId);
               this.context.program = this.program;
            }

            return true;
         }
      }
   }

   @Override
   void deleteProgramObjects() {
      // getCount is read again on each pass, and each holder is destroyed before the superclass
      // releases the rest.
      for(int i = 0; i < this.getCount((byte)48); ++i) {
         ((GlAttributeHolder)this.getEntry(i, (short)239)).destroy();
      }

      super.deleteProgramObjects();
   }

   @Override
   public boolean isTargetBound() {
      // Also returns true when program and context.program are both null.
      return this.context.program == this.program;
   }

   /**
    * Empty: this class tracks no per-activation state besides context.program.
    */
   @Override
   public void reset() {
   }

   @Override
   public boolean isTargetActive() {
      return this.context.program == this.program;
   }

   @Override
   ShaderPass createTarget(NativeToolkit renderContext, ShaderDefinition definition) {
      return new GlAttributeHolder((OpenGlToolkit)renderContext, this, definition);
   }

   @Override
   public void activateTargetChecked() {
      // Skips glUseProgram when this program is already current. When both program and
      // context.program are null, it returns without throwing.
      if(this.context.program != this.program) {
         // Throws only when no target is set here and context.program still holds some other
         // holder.
         if(this.program == null) {
            throw new ProgramStateException();
         }

         OpenGL.glUseProgram(this.programId);
         this.context.program = this.program;
      }

   }

   /**
    * Runs the same steps as finalize and releaseProgram.
    */
   void releaseProgramAlt()
           throws Throwable {
      this.deleteProgramObjects();
      super.finalize();
   }

   @Override
   ShaderUniform createHandleFor(ScriptInstruction descriptor) {
      return new OpenGLShaderParameter(this, descriptor);
   }

   @Override
   ShaderPass createTargetFor(NativeToolkit renderContext, ShaderDefinition definition) {
      return new GlAttributeHolder((OpenGlToolkit)renderContext, this, definition);
   }

   /**
    * Empty like resetState, so the current binding survives.
    */
   @Override
   public void clearState() {
   }

   @Override
   public boolean setTargetUnchecked(ShaderPass holder) {
      // Same steps as setTarget; only the argument passed to findSlot differs.
      if(this.program == holder) {
         return true;
      } else if(!holder.createShaders()) {
         return false;
      } else {
         boolean isActive = this.isTargetActive();
         this.program = (GlAttributeHolder)holder;
         this.slot = findSlot(holder, 132667398) * -1052136651;
         if(this.slot * 1871810333 == -1) {
            throw new IllegalArgumentException();
         } else {
            this.programId = this.program.programId;
            if(isActive) {
               OpenGL.glUseProgram(this.programId);
               this.context.program = this.program;
            }

            return true;
         }
      }
   }

   @Override
   ShaderPass createTargetLinked(NativeToolkit renderContext, ShaderDefinition definition) {
      return new GlAttributeHolder((OpenGlToolkit)renderContext, this, definition);
   }

   GlShaderProgram(OpenGlToolkit renderContext, ArchiveLoader archive) {
      super(renderContext, archive);
      this.context = renderContext;
   }

   @Override
   ShaderUniform createHandle(ScriptInstruction descriptor) {
      return new OpenGLShaderParameter(this, descriptor);
   }

   @Override
   public void activate() {
      // Same logic as activateTargetChecked: glUseProgram is skipped when this program is already
      // current.
      if(this.context.program != this.program) {
         if(this.program == null) {
            throw new ProgramStateException();
         }

         OpenGL.glUseProgram(this.programId);
         this.context.program = this.program;
      }

   }

   @Override
   public void activateTarget() {
      // Same logic as activate and activateTargetChecked.
      if(this.context.program != this.program) {
         if(this.program == null) {
            throw new ProgramStateException();
         }

         OpenGL.glUseProgram(this.programId);
         this.context.program = this.program;
      }

   }

   /**
    * Runs at garbage collection, so the GL program objects are released even without an explicit
    * delete.
    */
   @Override
   public void finalize()
           throws Throwable {
      // Dispatches to this class's deleteProgramObjects, so each GlAttributeHolder is destroyed
      // before the superclass cleanup.
      this.deleteProgramObjects();
      super.finalize();
   }

   @Override
   void deleteAllPrograms() {
      // Same loop as deleteProgramObjects; it then calls the superclass deleteProgramObjects, not
      // a superclass version of this method.
      for(int i = 0; i < this.getCount((byte)111); ++i) {
         ((GlAttributeHolder)this.getEntry(i, (short)239)).destroy();
      }

      super.deleteProgramObjects();
   }

   @Override
   void deleteAllProgramsAlt() {
      // Identical to deleteAllPrograms apart from the argument passed to getCount.
      for(int i = 0; i < this.getCount((byte)14); ++i) {
         ((GlAttributeHolder)this.getEntry(i, (short)239)).destroy();
      }

      super.deleteProgramObjects();
   }

   @Override
   void deleteAllProgramsLast() {
      // Identical to deleteAllPrograms, ending in the superclass deleteProgramObjects.
      for(int i = 0; i < this.getCount((byte)111); ++i) {
         ((GlAttributeHolder)this.getEntry(i, (short)239)).destroy();
      }

      super.deleteProgramObjects();
   }
}
