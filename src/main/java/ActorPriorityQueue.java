/*
 * Keeps StackHolder entries in a linked list ordered by descending actor priority, and each queued
 * entry points back to the queue that holds it. enqueue, enqueueUnchecked and enqueueSorted share
 * one body. An entry whose actor has no blocked bounds is dropped. When replaceExisting is set,
 * entries for the same actor are first removed and disposed, and then the new entry goes in before
 * the first entry of equal or lower priority. clearAll, clearQueue and removeAll remove and
 * dispose every entry. The two static methods are a script op that pushes a string's length and a
 * routine that draws the menu hover text.
 */
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class ActorPriorityQueue
{

	int size;
	boolean replaceExisting;
	int count;
	public List queue;
	public static int instanceCount;

	/**
	 * Entries are taken out through the iterator, which lets a LinkedList change during iteration
	 * without a ConcurrentModificationException. Each entry is disposed only after it has left the
	 * list.
	 */
	public void clearAll()
	{
		Iterator iter = queue.iterator();
		
		while (iter.hasNext())
		{
			StackHolder entry = (StackHolder) iter.next();
			iter.remove();
			EffectTable.dispose(entry, -419455755);
		}
		
	}

	public void clearQueue(byte dummy)
	{
		try
		{
			Iterator m = queue.iterator();
			while (m.hasNext())
			{
				StackHolder stackHolder = (StackHolder) m.next();
				m.remove();
				EffectTable.dispose(stackHolder, -419455755);
			}
		} catch (RuntimeException exception)
		{
			throw GameThread.wrap(exception, "qw.y(" + ')');
		}
	}

	// Entries without any blocked bounds are ignored; the rest are kept sorted by descending priority
	void enqueue(StackHolder freshEntry, byte b)
	{
		try
		{
			QueuedActor modelRef = freshEntry.actor;
			boolean inactive = true;
			SpriteBounds[] bounds = freshEntry.actor.bounds;

			for (int each = 0; each < bounds.length; each++)
			{
				if (bounds[each].blocked)
				{
					inactive = false;
					break;
				}
			}
			
			// An empty bounds array leaves inactive true, so such an entry is dropped as well.
			// Returning here also leaves its queue field unchanged.
			if (inactive) { return; }
			
			freshEntry.queue = this;
			
			// Every entry whose actor is the same object is removed, not only the first; actors
			// are compared by reference.
			if (this.replaceExisting)
			{
				Iterator m = queue.iterator();
				
				while (m.hasNext())
				{
					StackHolder entry = (StackHolder) m.next();
					
					if (entry.actor == modelRef)
					{
						m.remove();
						EffectTable.dispose(entry, -419455755);
					}
				}
			}
			
			ListIterator it = queue.listIterator();
			
			while (it.hasNext())
			{
				StackHolder xferEntry = (StackHolder) it.next();
				
				// The first entry whose priority is not above the new one marks the slot, and
				// previous() steps back so that add() inserts before it. With priorities 9,5,5,2,
				// a new 5 lands after the 9 and ahead of both old 5s, so among equals the newest
				// comes first.
				if (modelRef.priority * 393398947 >= xferEntry.actor.priority * 393398947)
				{
					it.previous();
					it.add(freshEntry);
					return;
				}
			}
			
			// The list is empty or every entry has a higher priority, so the new entry goes last.
			this.queue.add(freshEntry);
		}
		catch (RuntimeException e) 
		{
			throw GameThread.wrap(e, "qw.c(" + ')');
		}
	}

	/**
	 * Same steps as enqueue, without the exception wrapping.
	 */
	void enqueueUnchecked(StackHolder freshEntry)
	{
		QueuedActor modelRef = freshEntry.actor;
		boolean inactive = true;
		SpriteBounds[] bounds = freshEntry.actor.bounds;

		for (int each = 0; each < bounds.length; each++)
		{
			if (bounds[each].blocked)
			{
				inactive = false;
				break;
			}
		}
		
		if (inactive) { return; }
		
		freshEntry.queue = this;
		
		if (this.replaceExisting)
		{
			Iterator m = queue.iterator();
			
			while (m.hasNext())
			{
				StackHolder entry = (StackHolder) m.next();
				
				if (entry.actor == modelRef)
				{
					m.remove();
					EffectTable.dispose(entry, -419455755);
				}
			}
		}
		
		ListIterator it = queue.listIterator();
		
		while (it.hasNext())
		{
			StackHolder xferEntry = (StackHolder) it.next();
			
			if (393398947 * modelRef.priority >= xferEntry.actor.priority * 393398947)
			{
				it.previous();
				it.add(freshEntry);
				return;
			}
		}
		
		this.queue.add(freshEntry);
	}

	public void removeAll()
	{
		Iterator iter = queue.iterator();
		while (iter.hasNext())
		{
			StackHolder entry = (StackHolder) iter.next();
			iter.remove();
			EffectTable.dispose(entry, -419455755);
		}
	}

	/**
	 * Same steps as enqueue and enqueueUnchecked, without the exception wrapping.
	 */
	void enqueueSorted(StackHolder freshEntry)
	{
		QueuedActor ref = freshEntry.actor;
		boolean inactive = true;
		SpriteBounds[] bounds = freshEntry.actor.bounds;
		for (int each = 0; each < bounds.length; each++)
		{
			if (bounds[each].blocked)
			{
				inactive = false;
				break;
			}
		}
		if (inactive) { return; }
		freshEntry.queue = this;
		if (this.replaceExisting)
		{
			Iterator iter = queue.iterator();
			while (iter.hasNext())
			{
				StackHolder entry = (StackHolder) iter.next();
				if (entry.actor == ref)
				{
					iter.remove();
					EffectTable.dispose(entry, -419455755);
				}
			}
		}
		ListIterator it = queue.listIterator();
		while (it.hasNext())
		{
			StackHolder xferEntry = (StackHolder) it.next();
			if (393398947 * ref.priority >= 393398947 * xferEntry.actor.priority)
			{
				it.previous();
				it.add(freshEntry);
				return;
			}
		}
		queue.add(freshEntry);
	}

	/**
	 * replaceExisting is cleared and then set from the argument, so the argument alone decides it;
	 * count and size start at zero.
	 */
	ActorPriorityQueue(boolean replaceExisting)
	{
		try
		{
			this.queue = new LinkedList();
			this.replaceExisting = false;
			this.count = 0;
			this.size = 0;
			this.replaceExisting = replaceExisting;
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qw.<init>(" + ')');
		}
	}

	/**
	 * Reads a string from the object stack and writes its length into the int stack, or 0 when the
	 * string is null. Both stack pointers move through their multipliers before the access; guard
	 * is not read.
	 */
	static final void pushStringLength(ScriptState state, int guard) 
	{
		try 
		{
			String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];

			if (text != null)
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = text.length();
			else
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qw.abl(" + ')');
		}

	}

	/**
	 * Nothing is drawn while a widget is being dragged. Nothing is drawn either when the menu
	 * entry count, read through its multiplier, is under two and targeting mode is off. guard is
	 * not read.
	 */
	static void drawLoginStatus(RenderToolkit canvas, byte guard)
	{
		try 
		{
			if ((1727263537 * client.menuEntryCount < 2 && !client.targetingMode) || client.dragAreaWidget != null) return;
	
			// With targeting on and fewer than two entries, the text is action, separator, target
			// and arrow. With more than two entries and SpriteDrawer2 active, it is the shared
			// registry's name. Otherwise it is the registry's name plus icon tags when sprite
			// colours exist, and a null registry ends the method.
			String text;
			if (client.targetingMode && 1727263537 * client.menuEntryCount < 2)
				text = client.hoverActionText + LocalizedText.TARGET_SEPARATOR.get(TextUtil.language, 858185662) + client.hoverTargetText + " " + MarkupText.arrow;
			else if  (SpriteDrawer2.isActive(1045763924) && 1727263537 * client.menuEntryCount > 2)
				text = ByteSetting.getDisplayName(ValueTable.sharedRegistry, -151972930);
	
			else 
			{
				TimeRange registry = ValueTable.sharedRegistry;
				if (null == registry) return;
	
				text = ByteSetting.getDisplayName(registry, -1530226384);
	
				int[] values = MotionState.getSpriteColors(registry, (short) 8192);
				if (null != values) text = text + MobSyncDecoder.buildIconTags(values, 372148570);
			}
	
			// With more than two entries, a count of the rest is appended: five entries give " /
			// 3" followed by the localized suffix.
			if (client.menuEntryCount * 1727263537 > 2) text = text + RenderConstants.colorTag(16777215, 934283626) + " / " + (1727263537 * client.menuEntryCount - 2) + LocalizedText.MORE_OPTIONS_SUFFIX.get(TextUtil.language, 2011403272);
	
			// Without a hover box the text is built but never drawn. After drawing, the first four
			// colourTable values go to markClickedRectangles.
			if (HoverState.hoverBox != null)
			{
				MarkupTextRenderer font = HoverState.hoverBox.getAnimation(ScriptHandlers.audioMixerState, client.font);
				// A missing font falls back to MinimapHints.p12Font, so drawing still goes ahead.
				if (font == null) font = MinimapHints.p12Font;
				font.drawRandomTextWithBounds(text, client.hoverX * 1275079423, 1297389755 * client.hoverY, 1520272877 * HoverState.hoverBox.layoutWidth, 1524635299 * HoverState.hoverBox.layoutHeight, 1599304125 * HoverState.hoverBox.colour, -268313111 * HoverState.hoverBox.tintColor, 1772684621 * HoverState.hoverBox.horizontalAlign, -432495913 * HoverState.hoverBox.verticalAlign, client.random, CameraResetter.lastFlag, client.colourTable, IntConstants.rasterizers, QualityLevel.spriteHeights, 1660807519);
				ValueStore.markClickedRectangles(client.colourTable[0], client.colourTable[1], client.colourTable[2], client.colourTable[3], (byte)-41);
			}
		} catch (RuntimeException e)
		{
			throw GameThread.wrap(e, "qw.av(" + ')');
		}
	}

}
