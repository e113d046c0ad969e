/**
 * Binds shader passes to an OpenGL toolkit by copying a pass's two handle halves into the shared
 * context and recording it as the active target. The setTarget variants first build the pass's
 * shaders and look up its slot. If the program is already activated, they rebind at once;
 * otherwise the binding waits for a later activate call. The reset variants zero the handles and
 * unbind textures on units 1 and 0.
 */
public final class ArbShaderProgram extends ShaderProgram {
   /**
    * Set by the activate variants and cleared by the reset variants; when true, a newly set target
    * is pushed to the context at once.
    */
   boolean activated;
   OpenGlToolkit context;
   /**
    * Null until a setTarget call succeeds; the activate variants throw while it is null.
    */
   ArbAttributeHolder target;

   @Override
   public void activateTarget() {
      // Activating before any target is set is a state error, not a silent no-op.
      if(this.target == null) {
         throw new ProgramStateException();
      } else {
         // Both handle halves are written before activeTarget, so the context's handle matches the
         // recorded target once this method returns.
         this.context.setHandleLow(this.target.handleLow);
         this.context.setHandleHigh(this.target.handleHigh);
         this.context.activeTarget = this.target;
         this.activated = true;
      }
   }

   @Override
   ShaderPass createTarget(NativeToolkit renderContext, ShaderDefinition definition) {
      // The cast throws ClassCastException if the toolkit is not an OpenGlToolkit.
      return new ArbAttributeHolder((OpenGlToolkit)renderContext, this, definition);
   }

   @Override
   public boolean setTarget(ShaderPass holder) {
      // Passing the current target again returns true without rebuilding its shaders.
      if(this.target == holder) {
         return true;
      } else if(!holder.createShaders()) {
         return false;
      } else {
         this.target = (ArbAttributeHolder)holder;
         // A pass whose stored slot, multiplied by 1871810333, equals -1 is rejected, but target
         // has already been replaced by then.
         this.slot = findSlot(holder, 1049837099) * -1052136651;
         if(this.slot * 1871810333 == -1) {
            throw new IllegalArgumentException();
         } else {
            // When not yet activated, the context is left alone until a later activate call.
            if(this.activated) {
               this.context.setHandleLow(this.target.handleLow);
               this.context.setHandleHigh(this.target.handleHigh);
               this.context.activeTarget = this.target;
            }

            return true;
         }
      }
   }

   @Override
   public void activateTargetChecked() {
      if(this.target == null) {
         throw new ProgramStateException();
      } else {
         this.context.setHandleLow(this.target.handleLow);
         this.context.setHandleHigh(this.target.handleHigh);
         this.context.activeTarget = this.target;
         this.activated = true;
      }
   }

   @Override
   ShaderPass createTargetFor(NativeToolkit renderContext, ShaderDefinition definition) {
      return new ArbAttributeHolder((OpenGlToolkit)renderContext, this, definition);
   }

   @Override
   public void reset() {
      this.context.setHandleLow(0L);
      this.context.setHandleHigh(0L);
      this.activated = false;
      this.context.activeTarget = null;
      // Each texture unit is selected before bindTexture(null), so both units 1 and 0 are unbound,
      // and unit 0 is left active.
      this.context.setActiveTexture(1);
      this.context.bindTexture(null);
      this.context.setActiveTexture(0);
      this.context.bindTexture(null);
   }

   @Override
   public boolean isTargetActive() {
      // Compares references, so it also returns true when both target and the context's
      // activeTarget are null.
      return this.context.activeTarget == this.target;
   }

   @Override
   public void resetState() {
      this.context.setHandleLow(0L);
      this.context.setHandleHigh(0L);
      this.activated = false;
      this.context.activeTarget = null;
      this.context.setActiveTexture(1);
      this.context.bindTexture(null);
      this.context.setActiveTexture(0);
      this.context.bindTexture(null);
   }

   @Override
   public void clearState() {
      this.context.setHandleLow(0L);
      this.context.setHandleHigh(0L);
      this.activated = false;
      this.context.activeTarget = null;
      this.context.setActiveTexture(1);
      this.context.bindTexture(null);
      this.context.setActiveTexture(0);
      this.context.bindTexture(null);
   }

   ArbShaderProgram(OpenGlToolkit renderContext, ArchiveLoader archive) {
      super(renderContext, archive);
      this.context = renderContext;
      // Starts inactive, so setting a target does not touch the context until activate runs.
      this.activated = false;
   }

   @Override
   ShaderPass createTargetLinked(NativeToolkit renderContext, ShaderDefinition definition) {
      return new ArbAttributeHolder((OpenGlToolkit)renderContext, this, definition);
   }

   @Override
   public boolean isTargetBound() {
      return this.context.activeTarget == this.target;
   }

   @Override
   ShaderUniform createHandle(ScriptInstruction descriptor) {
      return new ArbProgramHandle(this, descriptor);
   }

   @Override
   public void activate() {
      if(this.target == null) {
         throw new ProgramStateException();
      } else {
         this.context.setHandleLow(this.target.handleLow);
         this.context.setHandleHigh(this.target.handleHigh);
         this.context.activeTarget = this.target;
         this.activated = true;
      }
   }

   @Override
   public boolean setTargetUnchecked(ShaderPass holder) {
      if(this.target == holder) {
         return true;
      } else if(!holder.createShaders()) {
         return false;
      } else {
         this.target = (ArbAttributeHolder)holder;
         // Same steps as setTarget; only the argument passed to findSlot differs.
         this.slot = findSlot(holder, 1300963993) * -1052136651;
         if(this.slot * 1871810333 == -1) {
            throw new IllegalArgumentException();
         } else {
            if(this.activated) {
               this.context.setHandleLow(this.target.handleLow);
               this.context.setHandleHigh(this.target.handleHigh);
               this.context.activeTarget = this.target;
            }

            return true;
         }
      }
   }

   @Override
   ShaderUniform createHandleFor(ScriptInstruction descriptor) {
      return new ArbProgramHandle(this, descriptor);
   }
}
