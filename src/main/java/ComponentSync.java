/**
 * Holds several integer channels, a flag mask, a mode, a position and a height value for a
 * component, and serializes all of them into a type123 packet from each of its three sound
 * callbacks. The setters write these fields directly. setSize and setValue clamp a value to the
 * width of its channel before storing it. The file also contains a script helper that pushes a
 * widget's translateY onto the int stack, and a pooled factory for pointer events that shares a
 * counter with CallbackQueue under the pool's lock.
 */
public class ComponentSync extends ComponentSyncBase implements SoundListener {
	/**
	 * Bits are only ever added, through addFlags or addMask. No method here clears them.
	 */
	int flags;
	int toolkitScore0;
	int toolkitScore1;
	int toolkitScore3;
	int toolkitScore5;
	int mode;
	int position;
	/**
	 * setHeight, setDepth, setHeightOffset and setOpacity all store their argument here in the
	 * same way, so the last of them to run wins.
	 */
	int heightValue;

	/**
	 * Decodes the stored mask, ORs in the new bits and re-encodes the result. For example, a mask
	 * of 0b0001 followed by addFlags(0b0100) leaves 0b0101.
	 */
	public void addFlags(int i, int dummy) {
		try {
			this.flags = (i | this.flags * 113013051) * -1114030093;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahw.i(").append(')').toString());
		}
	}

	public void setHeight(int i, byte dummy) {
		try {
			this.heightValue = i * -378322735;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahw.d(").append(')').toString());
		}
	}

	/**
	 * Pops a widget id from the int stack, resolves the widget, then writes its translateY into
	 * the resulting top slot.
	 */
	static final void popIntToStack(ScriptState state, byte dummy) {
		try {
			ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], -1709496215);
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1497640929 * widget.translateY;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahw.so(").append(')').toString());
		}
	}

	@Override
	public void onStart() {
		// Field order: toolkitScore3, toolkitScore0, mode, toolkitScore5, toolkitScore1, position, flags,
		// heightValue, each with its own width and byte order. The reader expects exactly this sequence,
		// so all three senders must change together.
		OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type123, client.gameConnection.cipher, 74620720);
		request.buffer.writeMedium(this.toolkitScore3 * 32498375, (byte) -17);
		request.buffer.writeShort(this.toolkitScore0 * 1941170795, -771896822);
		request.buffer.writeInt(this.mode * 96985669, (byte) 105);
		request.buffer.writeMedium(-1677215179 * this.toolkitScore5, (byte) -68);
		request.buffer.writeMedium(this.toolkitScore1 * 429695673, 16777472);
		request.buffer.writeByte(this.position * -165597401, (byte) -85);
		request.buffer.writeIntAlt(this.flags * 113013051, 1273865972);
		request.buffer.writeIntAlt(-1001580495 * this.heightValue, -1551316091);
		client.gameConnection.pushSegment(request, 1501131450);
	}

	public void setSize(int channel, int value) {
		// Channel 0 holds at most a signed 16-bit value, the others a signed 24-bit value
		if(channel == 0 && value > 32767) {
			value = 32767;
		} else if(value > 8388607) {
			value = 8388607;
		}

		// Any other channel, such as 2 or 4, passes the clamp and is then dropped without being
		// stored.
		switch(channel) {
			case 0:
				this.toolkitScore0 = value * -636325309;
				break;
			case 1:
				this.toolkitScore1 = value * -1609907319;
				break;
			case 3:
				this.toolkitScore3 = value * 308297463;
				break;
			case 5:
				this.toolkitScore5 = value * -1411561443;
		}

	}

	public void setValue(int channel, int value, int dummy) {
		try {
			if(channel == 0 && value > 32767) {
				value = 32767;
			} else if(value > 8388607) {
				value = 8388607;
			}

			switch(channel) {
				case 0:
					this.toolkitScore0 = value * -636325309;
					break;
				case 1:
					this.toolkitScore1 = value * -1609907319;
					break;
				case 3:
					this.toolkitScore3 = value * 308297463;
					break;
				case 5:
					this.toolkitScore5 = value * -1411561443;
			}

		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahw.k(").append(')').toString());
		}
	}

	public void setDepth(int value) {
		this.heightValue = value * -378322735;
	}

	@Override
	public void onRelease() {
		OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type123, client.gameConnection.cipher, 1954872244);
		request.buffer.writeMedium(this.toolkitScore3 * 32498375, (byte) -17);
		request.buffer.writeShort(this.toolkitScore0 * 1941170795, -262235197);
		request.buffer.writeInt(this.mode * 96985669, (byte) 102);
		request.buffer.writeMedium(-1677215179 * this.toolkitScore5, (byte) -66);
		request.buffer.writeMedium(this.toolkitScore1 * 429695673, 16777472);
		request.buffer.writeByte(this.position * -165597401, (byte) 57);
		request.buffer.writeIntAlt(this.flags * 113013051, 755270260);
		request.buffer.writeIntAlt(-1001580495 * this.heightValue, 1683270089);
		client.gameConnection.pushSegment(request, 530556155);
	}

	public void setHeightOffset(int value) {
		this.heightValue = value * -378322735;
	}

	public void setPosition(int value, int dummy) {
		try {
			this.position = value * -1922609001;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahw.n(").append(')').toString());
		}
	}

	@Override
	public void onSample(int dummy) {
		try {
			OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type123, client.gameConnection.cipher, 782172777);
			request.buffer.writeMedium(this.toolkitScore3 * 32498375, (byte) -32);
			request.buffer.writeShort(this.toolkitScore0 * 1941170795, -1089127215);
			request.buffer.writeInt(this.mode * 96985669, (byte) 35);
			request.buffer.writeMedium(-1677215179 * this.toolkitScore5, (byte) -76);
			request.buffer.writeMedium(this.toolkitScore1 * 429695673, 16777472);
			request.buffer.writeByte(this.position * -165597401, (byte) 54);
			request.buffer.writeIntAlt(this.flags * 113013051, 776497344);
			request.buffer.writeIntAlt(-1001580495 * this.heightValue, 2124730945);
			client.gameConnection.pushSegment(request, 1036519940);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahw.y(").append(')').toString());
		}
	}

	/**
	 * Writes the same field as setPosition, so both end up in the single position byte of the
	 * packet.
	 */
	public void setWidth(int value) {
		this.position = value * -1922609001;
	}

	public void addMask(int mask) {
		this.flags = (this.flags * 113013051 | mask) * -1114030093;
	}

	public void setOpacity(int value) {
		this.heightValue = value * -378322735;
	}

	// Reuses a pooled message when one is free, otherwise allocates a new one
	public static PooledPointerEvent obtainEvent(int messageType, int y, int type, int button, int dummy) {
		try {
			PooledPointerEvent message;
			// Taking a pooled instance and decrementing CallbackQueue.callbackCounter both happen
			// under the pool's lock, so two threads cannot claim the same slot. When the counter
			// reads zero, a fresh event is allocated instead.
			synchronized(PooledPointerEvent.pool) {
				if(505551127 * CallbackQueue.callbackCounter == 0) {
					message = new PooledPointerEvent();
				} else {
					message = PooledPointerEvent.pool[(CallbackQueue.callbackCounter -= 862760615) * 505551127];
				}

				// The messageType argument is stored as x. Every field is overwritten, so a reused
				// event carries no values from its earlier use.
				message.x = messageType * -1983470909;
				message.y = y * 1962629811;
				message.type = type * 734576291;
				message.button = button * 1293106675;
				// The timestamp is taken inside the lock at the moment of reuse or creation.
				message.timestamp = 817968010230822899L * Clock.currentTimeAdjusted();
			}

			return message;
		}catch(RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahw.aa(").append(')').toString());
		}
	}

}
