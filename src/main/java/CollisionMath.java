/**
 * Holds a static routine that corrects a body's position and velocity against a previous position,
 * plus several script-stack operations that read the current frame or interface and push client
 * values. reflectVelocity works in the orientation's local frame: it measures the offset back to
 * the previous position, rebuilds the velocity per axis using that offset, and writes the results
 * into the caller's position and velocity vectors. The class is never instantiated.
 */
public class CollisionMath
{
	public static ArchiveCache archive;
	public static SpotAnimTypeLoader definitionLoader;
	
	public static void reflectVelocity(float restore, Vector3 position, Quaternion orientation, Vector3 previousPosition, Vector3 velocity, Vector3 originalSize, float bounceFactor, float maxDelta, float minDelta)
	{
		// Nothing changes when the position already equals the previous one.
		if (!previousPosition.isEqualTo(position))
		{
			Vector3 axiomVector = Vector3.obtainFromComponentsAlt(0.0F, 0.0F, 0.0F);
			Vector3 copyVelocity = Vector3.obtainCopy(Vector3.difference(previousPosition, position));
			copyVelocity.rotateByQuaternion(orientation);
			// Subtracting the zero vector leaves the rotated offset unchanged.
			Vector3 deltaFromAxiom = Vector3.difference(copyVelocity, axiomVector);
			float lengthDelta = deltaFromAxiom.lengthAltOne();
			// The correction runs only when originalSize.x is not positive infinity, position.x is
			// a number, and the offset length lies within minDelta to maxDelta. A NaN length
			// passes both range tests, because every comparison with NaN is false; in any other
			// case the body snaps back.
			if (Float.POSITIVE_INFINITY != originalSize.x && !Float.isNaN(position.x) && !(lengthDelta > maxDelta) && !(lengthDelta < minDelta))
			{
				// conjugate is called on the caller's orientation object, not on a copy.
				orientation.conjugate();
				Vector3 xComponent = Vector3.obtainFromComponentsAlt(1.0F, 0.0F, 0.0F);
				Vector3 yComponent = Vector3.obtainFromComponentsAlt(0.0F, 1.0F, 0.0F);
				Vector3 zComponent = Vector3.obtainFromComponentsAlt(0.0F, 0.0F, 1.0F);
				xComponent.rotateByQuaternion(orientation);
				yComponent.rotateByQuaternion(orientation);
				zComponent.rotateByQuaternion(orientation);
				// Each component is the velocity's dot product with one rotated axis, which gives
				// the velocity in the local frame.
				Vector3 componentVelocity = Vector3.obtainFromComponentsAlt(Vector3.dotOf(xComponent, velocity), Vector3.dotOf(yComponent, velocity), Vector3.dotOf(zComponent, velocity));
				Vector3 amplifiedVelocity = Vector3.obtainCopy(componentVelocity);
				// The offset is weighted per axis by originalSize, then combined with the local
				// velocity using restore and bounceFactor.
				Vector3 bouncedPosition = Vector3.obtainFromComponentsAlt(deltaFromAxiom.x * originalSize.x, deltaFromAxiom.y * originalSize.y, deltaFromAxiom.z * originalSize.z);
				amplifiedVelocity.addScaled(bouncedPosition, restore);
				amplifiedVelocity.divideAlt(bounceFactor);
				// The local components become a world vector again by summing each rotated axis
				// scaled by its component.
				Vector3 projectedVelocity = Vector3.scaled(xComponent, amplifiedVelocity.x);
				projectedVelocity.addScaled(yComponent, amplifiedVelocity.y);
				projectedVelocity.addScaled(zComponent, amplifiedVelocity.z);
				velocity.setFrom(projectedVelocity);
				// The position then moves along the new velocity, scaled by restore.
				position.add(Vector3.scaled(velocity, restore));
			}
			else
			{
				// On rejection the body returns to the previous position and stops.
				position.setFrom(previousPosition);
				velocity.setZero();
			}
		}
	}
	
	/**
	 * Throwing from the constructor keeps the class from being instantiated.
	 */
	CollisionMath() throws Throwable
	{
		throw new Error();
	}
	
	/**
	 * Both menu actions take the component and frame set from the alternate cursor when paused,
	 * and differ only in the helper they call.
	 */
	static final void runMenuActionPrimary(ScriptState ctx, int dummy)
	{
		FrameCursor scriptFrame = ctx.paused ? ctx.altCursor : ctx.cursor;
		ObjectDef interfaceComponent = scriptFrame.currentObject;
		FrameSet context = scriptFrame.frameSet;
		Location.opSetFlagAndRefresh(interfaceComponent, context, ctx, (byte) -103);
	}
	
	static final void runMenuActionSecondary(ScriptState ctx, int dummy)
	{
		FrameCursor scriptFrame = ctx.paused ? ctx.altCursor : ctx.cursor;
		ObjectDef interfaceComponent = scriptFrame.currentObject;
		FrameSet context = scriptFrame.frameSet;
		WidgetScripts.execute(interfaceComponent, context, false, 2, ctx, (byte) -73);
	}
	
	static final void pushClientSize(ScriptState ctx, short unused)
	{
		// Pushes chunkCount first and cachedSize second, so cachedSize ends on top.
		ctx.intStack[(ctx.intStackPointer -= 907097457) * 699208815 - 1] = client.chunkCount * 1109000701;
		ctx.intStack[(ctx.intStackPointer -= 907097457) * 699208815 - 1] = client.cachedSize * -241150079;
	}
	
	static final void runClickAction(ScriptState ctx, int unused)
	{
		// The upper 16 bits of the popped id select the frame set from
		// PackedBitsChange.scriptContexts.
		int value = ctx.intStack[(ctx.intStackPointer -= -907097457 * 1) * 699208815];
		ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(value, 790024675);
		FrameSet context = PackedBitsChange.scriptContexts[value >> 16];
		Mover.layoutEntity(definition, context, ctx, (byte) 88);
	}
	
	static final void pushPlayerIndex(ScriptState ctx, int unused)
	{
		ctx.intStack[(ctx.intStackPointer -= 907097457) * 699208815 - 1] = client.localPlayerIndex * 377978797;
	}
}
