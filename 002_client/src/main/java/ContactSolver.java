/**
 * Steers a position toward a target one time step at a time, using per-axis acceleration, braking
 * and speed limits, and also holds small static helpers for script stacks and client state. The
 * two solve methods take an offset in a frame set by the rotation and may scale the acceleration
 * by distance. They snap to the target when the input is bad or out of range, and otherwise update
 * the caller's velocity and position vectors in place. The script helpers pop operands from a
 * ScriptState's int or object stack and push results back. The remaining methods pass work on to
 * shared statics for flags, settings, interfaces and redraw.
 */
public class ContactSolver {

   public static ConnectionEndpoint connectionEndpoint;
   public static int solverCounter;

   /**
    * Construction always throws, so the class is reached only through its static members.
    */
   ContactSolver() throws Throwable {
      throw new Error();
   }

   public static void solveContact(float delta, Vector3 position, Quaternion rotation, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxSpeed, float referenceDistance, float accelerationScale, float maxDistance, float minDistance) {
      // Returns at once when the target is already reached, leaving velocity untouched.
      if(target.sameAs(position)) {
         return;
      }

      Vector3 origin = Vector3.obtainFromComponents(0.0F, 0.0F, 0.0F);
      Vector3 offset = Vector3.obtainCopy(Vector3.difference(target, position));
      offset.rotateByQuaternion(rotation);
      Vector3 localOffset = Vector3.difference(offset, origin);
      float distance = localOffset.length();
      // Scales a copy of the acceleration by distance over referenceDistance times
      // accelerationScale; with distance 5, referenceDistance 10 and scale 2 the factor is 1.0,
      // and a non-positive referenceDistance keeps the given acceleration.
      if(referenceDistance > 0.0F) {
         acceleration = Vector3.obtainCopy(acceleration);
         acceleration.scale(distance / referenceDistance * accelerationScale);
      }

      // Bad state or a distance outside [minDistance, maxDistance] snaps straight to the target
      // and zeroes velocity rather than integrating, so a NaN position or an infinite acceleration
      // cannot spread.
      if(acceleration.x == Float.POSITIVE_INFINITY || Float.isNaN(position.x) || distance > maxDistance || distance < minDistance) {
         position.set(target);
         velocity.setZero();
         return;
      }

      // Conjugates the caller's quaternion in place; the unit axes turned by it form the basis
      // that velocity is projected onto with dotOfAlt and rebuilt from afterwards.
      rotation.conjugate();
      Vector3 axisX = Vector3.obtainFromComponents(1.0F, 0.0F, 0.0F);
      Vector3 axisY = Vector3.obtainFromComponents(0.0F, 1.0F, 0.0F);
      Vector3 axisZ = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
      axisX.rotateByQuaternion(rotation);
      axisY.rotateByQuaternion(rotation);
      axisZ.rotateByQuaternion(rotation);
      Vector3 localVelocity = Vector3.obtainFromComponents(Vector3.dotOfAlt(axisX, velocity), Vector3.dotOfAlt(axisY, velocity), Vector3.dotOfAlt(axisZ, velocity));
      Vector3 absVelocity = Vector3.obtainCopy(localVelocity);
      absVelocity.absolute();
      // stopping distance per axis: v^2 / (2a)
      Vector3 stoppingDistance = Vector3.divideComponents(Vector3.multiplied(absVelocity, absVelocity), Vector3.scaled(acceleration, 2.0F));
      Vector3 absOffset = Vector3.obtainCopy(localOffset);
      absOffset.absolute();
      Vector3 newVelocity = Vector3.obtainCopy(localVelocity);
      // per axis: brake when the target would be overshot, otherwise accelerate up to maxSpeed
      if(stoppingDistance.x > absOffset.x) {
         if(localOffset.x < 0.0F) {
            newVelocity.x += delta * acceleration.x;
            if(newVelocity.x > 0.0F) {
               newVelocity.x = 0.0F;
            }
         } else {
            newVelocity.x -= acceleration.x * delta;
            if(newVelocity.x < 0.0F) {
               newVelocity.x = 0.0F;
            }
         }
      } else if(absVelocity.x < maxSpeed.x) {
         if(localOffset.x < 0.0F) {
            newVelocity.x -= delta * acceleration.x;
            if(newVelocity.x < -maxSpeed.x) {
               newVelocity.x = -maxSpeed.x;
            }
         } else {
            newVelocity.x += delta * acceleration.x;
            if(newVelocity.x > maxSpeed.x) {
               newVelocity.x = maxSpeed.x;
            }
         }
      }

      // Same brake-or-accelerate rule as the x axis, on the y components.
      if(stoppingDistance.y > absOffset.y) {
         if(localOffset.y < 0.0F) {
            newVelocity.y += delta * acceleration.y;
            if(newVelocity.y > 0.0F) {
               newVelocity.y = 0.0F;
            }
         } else {
            newVelocity.y -= acceleration.y * delta;
            if(newVelocity.y < 0.0F) {
               newVelocity.y = 0.0F;
            }
         }
      } else if(absVelocity.y < maxSpeed.y) {
         if(localOffset.y < 0.0F) {
            newVelocity.y -= delta * acceleration.y;
            if(newVelocity.y < -maxSpeed.y) {
               newVelocity.y = -maxSpeed.y;
            }
         } else {
            newVelocity.y += delta * acceleration.y;
            if(newVelocity.y > maxSpeed.y) {
               newVelocity.y = maxSpeed.y;
            }
         }
      }

      // Same brake-or-accelerate rule as the x axis, on the z components.
      if(stoppingDistance.z > absOffset.z) {
         if(localOffset.z < 0.0F) {
            newVelocity.z += acceleration.z * delta;
            if(newVelocity.z > 0.0F) {
               newVelocity.z = 0.0F;
            }
         } else {
            newVelocity.z -= delta * acceleration.z;
            if(newVelocity.z < 0.0F) {
               newVelocity.z = 0.0F;
            }
         }
      } else if(absVelocity.z < maxSpeed.z) {
         if(localOffset.z < 0.0F) {
            newVelocity.z -= delta * acceleration.z;
            if(newVelocity.z < -maxSpeed.z) {
               newVelocity.z = -maxSpeed.z;
            }
         } else {
            newVelocity.z += delta * acceleration.z;
            if(newVelocity.z > maxSpeed.z) {
               newVelocity.z = maxSpeed.z;
            }
         }
      }

      // Turns the per-axis speeds back into the caller's frame by summing each basis axis scaled
      // by its component.
      Vector3 worldVelocity = Vector3.scaled(axisX, newVelocity.x);
      worldVelocity.addScaled(axisY, newVelocity.y);
      worldVelocity.addScaled(axisZ, newVelocity.z);
      // Blends toward the new velocity with factor 0.8 instead of replacing it, then moves the
      // position by velocity times delta; a velocity of (2,0,0) with delta 0.5 moves 1 unit along
      // x.
      velocity.interpolate(worldVelocity, 0.8F);
      position.add(Vector3.scaled(velocity, delta));
      absVelocity.recycle();
      newVelocity.recycle();
      absOffset.recycle();
   }

   /**
    * Runs the same steps as solveContact, with the same in-place effects on position, velocity and
    * rotation.
    */
   public static void solveContactCopy(float delta, Vector3 position, Quaternion rotation, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxSpeed, float referenceDistance, float accelerationScale, float maxDistance, float minDistance) {
      if(target.sameAs(position)) {
         return;
      }

      Vector3 origin = Vector3.obtainFromComponents(0.0F, 0.0F, 0.0F);
      Vector3 offset = Vector3.obtainCopy(Vector3.difference(target, position));
      offset.rotateByQuaternion(rotation);
      Vector3 localOffset = Vector3.difference(offset, origin);
      float distance = localOffset.length();
      if(referenceDistance > 0.0F) {
         acceleration = Vector3.obtainCopy(acceleration);
         acceleration.scale(distance / referenceDistance * accelerationScale);
      }

      if(acceleration.x == Float.POSITIVE_INFINITY || Float.isNaN(position.x) || distance > maxDistance || distance < minDistance) {
         position.set(target);
         velocity.setZero();
         return;
      }

      rotation.conjugate();
      Vector3 axisX = Vector3.obtainFromComponents(1.0F, 0.0F, 0.0F);
      Vector3 axisY = Vector3.obtainFromComponents(0.0F, 1.0F, 0.0F);
      Vector3 axisZ = Vector3.obtainFromComponents(0.0F, 0.0F, 1.0F);
      axisX.rotateByQuaternion(rotation);
      axisY.rotateByQuaternion(rotation);
      axisZ.rotateByQuaternion(rotation);
      Vector3 localVelocity = Vector3.obtainFromComponents(Vector3.dotOfAlt(axisX, velocity), Vector3.dotOfAlt(axisY, velocity), Vector3.dotOfAlt(axisZ, velocity));
      Vector3 absVelocity = Vector3.obtainCopy(localVelocity);
      absVelocity.absolute();
      // stopping distance per axis: v^2 / (2a)
      Vector3 stoppingDistance = Vector3.divideComponents(Vector3.multiplied(absVelocity, absVelocity), Vector3.scaled(acceleration, 2.0F));
      Vector3 absOffset = Vector3.obtainCopy(localOffset);
      absOffset.absolute();
      Vector3 newVelocity = Vector3.obtainCopy(localVelocity);
      // per axis: brake when the target would be overshot, otherwise accelerate up to maxSpeed
      if(stoppingDistance.x > absOffset.x) {
         if(localOffset.x < 0.0F) {
            newVelocity.x += delta * acceleration.x;
            if(newVelocity.x > 0.0F) {
               newVelocity.x = 0.0F;
            }
         } else {
            newVelocity.x -= acceleration.x * delta;
            if(newVelocity.x < 0.0F) {
               newVelocity.x = 0.0F;
            }
         }
      } else if(absVelocity.x < maxSpeed.x) {
         if(localOffset.x < 0.0F) {
            newVelocity.x -= delta * acceleration.x;
            if(newVelocity.x < -maxSpeed.x) {
               newVelocity.x = -maxSpeed.x;
            }
         } else {
            newVelocity.x += delta * acceleration.x;
            if(newVelocity.x > maxSpeed.x) {
               newVelocity.x = maxSpeed.x;
            }
         }
      }

      if(stoppingDistance.y > absOffset.y) {
         if(localOffset.y < 0.0F) {
            newVelocity.y += delta * acceleration.y;
            if(newVelocity.y > 0.0F) {
               newVelocity.y = 0.0F;
            }
         } else {
            newVelocity.y -= acceleration.y * delta;
            if(newVelocity.y < 0.0F) {
               newVelocity.y = 0.0F;
            }
         }
      } else if(absVelocity.y < maxSpeed.y) {
         if(localOffset.y < 0.0F) {
            newVelocity.y -= delta * acceleration.y;
            if(newVelocity.y < -maxSpeed.y) {
               newVelocity.y = -maxSpeed.y;
            }
         } else {
            newVelocity.y += delta * acceleration.y;
            if(newVelocity.y > maxSpeed.y) {
               newVelocity.y = maxSpeed.y;
            }
         }
      }

      if(stoppingDistance.z > absOffset.z) {
         if(localOffset.z < 0.0F) {
            newVelocity.z += acceleration.z * delta;
            if(newVelocity.z > 0.0F) {
               newVelocity.z = 0.0F;
            }
         } else {
            newVelocity.z -= delta * acceleration.z;
            if(newVelocity.z < 0.0F) {
               newVelocity.z = 0.0F;
            }
         }
      } else if(absVelocity.z < maxSpeed.z) {
         if(localOffset.z < 0.0F) {
            newVelocity.z -= delta * acceleration.z;
            if(newVelocity.z < -maxSpeed.z) {
               newVelocity.z = -maxSpeed.z;
            }
         } else {
            newVelocity.z += delta * acceleration.z;
            if(newVelocity.z > maxSpeed.z) {
               newVelocity.z = maxSpeed.z;
            }
         }
      }

      Vector3 worldVelocity = Vector3.scaled(axisX, newVelocity.x);
      worldVelocity.addScaled(axisY, newVelocity.y);
      worldVelocity.addScaled(axisZ, newVelocity.z);
      velocity.interpolate(worldVelocity, 0.8F);
      position.add(Vector3.scaled(velocity, delta));
      absVelocity.recycle();
      newVelocity.recycle();
      absOffset.recycle();
   }

   /**
    * Pops a string from the object stack, drops its last character when Counter.popIntArgs returns
    * non-null, and stores the parsed arguments on the object definition.
    */
   static final void loadScriptString(ObjectDef objectDef, FrameSet frameSet, ScriptState state, int guard) {
      // stack pointers are stored multiplied by a constant
      String text = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
      if(Counter.popIntArgs(text, state, (byte)72) != null) {
         text = text.substring(0, text.length() - 1);
      }

      objectDef.scriptArgs = ClientStateController.buildScriptArgs(text, state, 1569888346);
      // The ready flag is set only after scriptArgs is assigned, so a reader that checks the flag
      // sees the built arguments.
      objectDef.scriptArgsReady = true;
   }

   static final void flushCacheBuffer(ScriptState state, int guard) throws ScriptException {
      // Passes the flush on to the shared flag handler; nothing is read from the script stacks.
      GameFlags.flagHandler.flush(-794957687);
   }

   public static Mode getFallbackSetting(int guard) {
      // Falls back to Mode.DEFAULT while LoginHolder.mode is null.
      return LoginHolder.mode == null?Mode.DEFAULT:LoginHolder.mode;
   }

   static final void pushStringFromTable(ScriptState state, int guard) {
      // Pops one int used as the text table index.
      int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // The pointer is raised first, so the "- 1" addresses the slot just claimed, and the table
      // entry's text becomes the new top of the object stack.
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = TextTables.table.get(index, -1737837609).text;
   }

   public static void closeInterfaceById(int interfaceId, byte guard) {
      // Looks up the cached interface for this id and closes it; the 16 is passed to
      // getCachedInstance as it stands.
      InterfaceNodes.getCachedInstance(16, interfaceId).close(1775410054);
   }

   public static final void markRedrawNeeded(int guard) {
      // Sets the client's shared redraw flag; nothing here clears it.
      client.redrawNeeded = true;
   }
}
