/**
 * Holds a value in the range 0 to 1 that moves linearly from a start value to a target over a time
 * window read from Clock, and can be linked under a parent to form a chain. A negative targetValue
 * means no transition is running, and a target set through a setter or sampled from the
 * FloatSource starts a new window. Callers must keep calling one of the four updateValue methods,
 * which share the same body, to advance and clamp the value. The getCombined methods walk the
 * parent chain and multiply either the weights or the current values. When a FloatSource is
 * attached, the public setters are ignored and the source alone drives the target.
 */
public class AnimatedFloat {
   float localWeight;
   /**
    * A null parent ends the chain, and the chain must not loop back on itself, or the getCombined
    * loops never finish.
    */
   AnimatedFloat parentNode;
   /**
    * When non-null, every setter returns without effect and the update methods pick their targets
    * from this source instead.
    */
   FloatSource source;
   /**
    * A negative value marks the node as idle, and any value of 0 or more is the goal that the
    * update methods move currentValue toward.
    */
   float targetValue;
   /**
    * startTime and endTime are stored scaled by fixed constants: the setters write them through
    * one set of constants and the update methods read them back through others, so any change must
    * keep both expressions in step.
    */
   long startTime;
   float startValue;
   /**
    * This is clamped to the range 0 to 1 at the end of every update and starts at 1.
    */
   float currentValue;
   long endTime;
   static long lastUpdateTime;

   public AnimatedFloat getParentNode() {
      return this.parentNode;
   }

   float getLocalWeight(byte dummy) {
      return this.localWeight;
   }

   /**
    * Takes the current value as the start, stamps the start time from the clock and derives the
    * end from it, so the next update begins moving toward the target. A negative target leaves the
    * node idle.
    */
   public void setTargetValue(float target) {
      if (this.source == null) {
         this.targetValue = target;
         this.startValue = this.currentValue;
         this.startTime = Clock.currentTimeAdjustedCopy() * 7901555971815661537L;
         this.endTime = 1057644668016178433L * this.startTime + -3795874165763495964L;
      }

   }

   float getBaseWeight() {
      return this.localWeight;
   }

   AnimatedFloat(int id, float weight, Object owner, EffectManager manager, FloatSource valueSource, AnimatedFloat parent) {
      this.parentNode = parent;
      this.source = valueSource;
      // The node starts fully on and idle, so the first update changes nothing unless a setter
      // runs or the source reports a different value.
      this.currentValue = 1.0F;
      this.localWeight = weight;
      this.startValue = -1.0F;
      this.targetValue = -1.0F;
      this.startTime = -7901555971815661537L;
      this.endTime = 3911774997136640799L;
   }

   public float getOwnValue(int dummy) {
      return this.currentValue;
   }

   public void setTargetValueTimed(float target, int dummy) {
      if (this.source == null) {
         this.targetValue = target;
         this.startValue = this.currentValue;
         this.startTime = Clock.currentTimeAdjustedCopy() * 7901555971815661537L;
         this.endTime = 1057644668016178433L * this.startTime + -3795874165763495964L;
      }

   }

   public AnimatedFloat getParentLink(int dummy) {
      return this.parentNode;
   }

   /**
    * Multiplies the localWeight of this node and of every ancestor, without clamping. For example,
    * 0.5 under a parent of 0.4 gives 0.2, and weights above 1 can push the result above 1.
    */
   public float getCombinedWeight(int dummy) {
      float weight = 1.0F;

      for(AnimatedFloat node = this; node != null; node = node.getParentLink(263867472)) {
         weight *= node.getLocalWeight((byte)-79);
      }

      return weight;
   }

   void updateValueA(byte dummy) {
      if (this.source != null) {
         float sampled = this.source.getValueD(1641089453);
         // A new sample starts a transition only while idle, so a changing source never restarts a
         // window that is still running; its later value is picked up once the current one ends.
         if (sampled != this.currentValue && this.targetValue < 0.0F) {
            this.startValue = this.currentValue;
            this.targetValue = sampled;
            this.startTime = Clock.currentTimeAdjustedCopy() * 7901555971815661537L;
            this.endTime = 1057644668016178433L * this.startTime + -3795874165763495964L;
         }
      }

      long now;
      if (this.targetValue >= 0.0F) {
         now = Clock.currentTimeAdjustedCopy();
         // Once the clock passes the end time, the value snaps exactly to the target and the node
         // goes back to idle. This also ends a window whose end lies before its start.
         if (now > -5688201627678945503L * this.endTime) {
            this.currentValue = this.targetValue;
            this.targetValue = -1.0F;
         } else {
            float delta = this.targetValue - this.startValue;
            // The result is the start value plus the progress: (target minus start) times the
            // elapsed time divided by the duration. For example, start 0.2, target 0.8 and half
            // the duration elapsed gives 0.2 + 0.6 × 0.5 = 0.5.
            long duration = this.endTime * -5688201627678945503L - 3361569072604521505L * this.startTime;
            float rate = delta / (float)duration;
            this.currentValue = rate * (float)(now - 3361569072604521505L * this.startTime) + this.startValue;
            // The float result can hit the target before the end time, and going idle then stops
            // any further interpolation.
            if (this.targetValue == this.currentValue) {
               this.targetValue = -1.0F;
            }
         }
      }

      // The clamp also bounds targets outside 0 to 1, so a target of 1.5 leaves currentValue at no
      // more than 1.
      this.currentValue = Math.min(1.0F, Math.max(this.currentValue, 0.0F));
   }

   /**
    * Multiplies this node's current value by each ancestor's current value, not its weight, and
    * clamps the result. For example, 0.5 under a parent at 0.8 gives 0.4.
    */
   public float getCombinedValue(int dummy) {
      float value = this.currentValue;

      for(AnimatedFloat node = this.parentNode; node != null; node = node.getParentLink(584434447)) {
         value *= node.getOwnValue(506197812);
      }

      value = Math.min(Math.max(value, 0.0F), 1.0F);
      return value;
   }

   /**
    * Same steps as updateValueA; only the constant passed to getValueD differs.
    */
   void updateValueB() {
      if (this.source != null) {
         float sampled = this.source.getValueD(1755532868);
         if (sampled != this.currentValue && this.targetValue < 0.0F) {
            this.startValue = this.currentValue;
            this.targetValue = sampled;
            this.startTime = Clock.currentTimeAdjustedCopy() * 7901555971815661537L;
            this.endTime = 1057644668016178433L * this.startTime + -3795874165763495964L;
         }
      }

      long now;
      if (this.targetValue >= 0.0F) {
         now = Clock.currentTimeAdjustedCopy();
         if (now > -5688201627678945503L * this.endTime) {
            this.currentValue = this.targetValue;
            this.targetValue = -1.0F;
         } else {
            float delta = this.targetValue - this.startValue;
            long duration = this.endTime * -5688201627678945503L - 3361569072604521505L * this.startTime;
            float rate = delta / (float)duration;
            this.currentValue = rate * (float)(now - 3361569072604521505L * this.startTime) + this.startValue;
            if (this.targetValue == this.currentValue) {
               this.targetValue = -1.0F;
            }
         }
      }

      this.currentValue = Math.min(1.0F, Math.max(this.currentValue, 0.0F));
   }

   /**
    * Same result as getCombinedValue.
    */
   public float getCombinedValueAlt() {
      float value = this.currentValue;

      for(AnimatedFloat node = this.parentNode; node != null; node = node.getParentLink(1380551574)) {
         value *= node.getOwnValue(1993534929);
      }

      value = Math.min(Math.max(value, 0.0F), 1.0F);
      return value;
   }

   /**
    * Same steps as updateValueA; only the constant passed to getValueD differs.
    */
   void updateValueC() {
      if (this.source != null) {
         float sampled = this.source.getValueD(1224118293);
         if (sampled != this.currentValue && this.targetValue < 0.0F) {
            this.startValue = this.currentValue;
            this.targetValue = sampled;
            this.startTime = Clock.currentTimeAdjustedCopy() * 7901555971815661537L;
            this.endTime = 1057644668016178433L * this.startTime + -3795874165763495964L;
         }
      }

      long now;
      if (this.targetValue >= 0.0F) {
         now = Clock.currentTimeAdjustedCopy();
         if (now > -5688201627678945503L * this.endTime) {
            this.currentValue = this.targetValue;
            this.targetValue = -1.0F;
         } else {
            float delta = this.targetValue - this.startValue;
            long duration = this.endTime * -5688201627678945503L - 3361569072604521505L * this.startTime;
            float rate = delta / (float)duration;
            this.currentValue = rate * (float)(now - 3361569072604521505L * this.startTime) + this.startValue;
            if (this.targetValue == this.currentValue) {
               this.targetValue = -1.0F;
            }
         }
      }

      this.currentValue = Math.min(1.0F, Math.max(this.currentValue, 0.0F));
   }

   /**
    * Same steps as updateValueA; only the constant passed to getValueD differs.
    */
   void updateValueD() {
      if (this.source != null) {
         float sampled = this.source.getValueD(1733443818);
         if (sampled != this.currentValue && this.targetValue < 0.0F) {
            this.startValue = this.currentValue;
            this.targetValue = sampled;
            this.startTime = Clock.currentTimeAdjustedCopy() * 7901555971815661537L;
            this.endTime = 1057644668016178433L * this.startTime + -3795874165763495964L;
         }
      }

      long now;
      if (this.targetValue >= 0.0F) {
         now = Clock.currentTimeAdjustedCopy();
         if (now > -5688201627678945503L * this.endTime) {
            this.currentValue = this.targetValue;
            this.targetValue = -1.0F;
         } else {
            float delta = this.targetValue - this.startValue;
            long duration = this.endTime * -5688201627678945503L - 3361569072604521505L * this.startTime;
            float rate = delta / (float)duration;
            this.currentValue = rate * (float)(now - 3361569072604521505L * this.startTime) + this.startValue;
            if (this.targetValue == this.currentValue) {
               this.targetValue = -1.0F;
            }
         }
      }

      this.currentValue = Math.min(1.0F, Math.max(this.currentValue, 0.0F));
   }

   /**
    * This does not jump: the body matches setTargetValue with the endTime expression reordered, so
    * the value still moves over a timed window.
    */
   public void setTargetInstant(float target) {
      if (this.source == null) {
         this.targetValue = target;
         this.startValue = this.currentValue;
         this.startTime = Clock.currentTimeAdjustedCopy() * 7901555971815661537L;
         this.endTime = -3795874165763495964L + this.startTime * 1057644668016178433L;
      }

   }

   public float getCurrentValue() {
      return this.currentValue;
   }

   public AnimatedFloat getParentNode2() {
      return this.parentNode;
   }

   public float getValue() {
      return this.currentValue;
   }

   public AnimatedFloat getParent() {
      return this.parentNode;
   }

   /**
    * Writes fixed values into the session key pair and login index held by LoginManager. It
    * touches no field of this class.
    */
   static final void resetClock(int dummy) {
      LoginManager.sessionKey = 4619491366376231185L;
      LoginManager.sessionKeyHigh = 0L;
      LoginManager.loginIndex = 91423491;
   }

   /**
    * Matches the zoom factor exactly: 3 gives 37, 4 gives 50, 6 gives 75 and 8 gives 100. Any
    * other factor, including values in between such as 5, gives 200.
    */
   public static int getZoomLevel(int dummy) {
      if (3.0 == CameraOffsetHolder.targetZoomFactor) {
         return 37;
      } else if (4.0 == CameraOffsetHolder.targetZoomFactor) {
         return 50;
      } else if (CameraOffsetHolder.targetZoomFactor == 6.0) {
         return 75;
      } else {
         return 8.0 == CameraOffsetHolder.targetZoomFactor ? 100 : 200;
      }
   }

   static void handleStateChange(int dummy) {
      // METHOD_1 is invoked on every call unless the flag currently equals VALUE_4.
      if (ConditionPair.flagEnum != FlagEnum.VALUE_4) {
         AppletMethod.METHOD_1.invokeQuietly(-1222282237);
      }

   }

	// On the start path (every 1500th game tick once loading is done): what it updates is not in the tree, so
	// it does nothing.
	static void update(int dummy) {
	}
}
