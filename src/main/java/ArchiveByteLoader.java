/**
 * Serves byte arrays for numeric ids by handing every ByteSource read to the readData method of
 * the wrapped Mover's target, with each method passing its own fixed second argument alongside the
 * id. The two static script and npc helpers and the widget helper do not touch audioChannel, so
 * they share no state with the reader.
 */
class ArchiveByteLoader implements ByteSource {
    Mover audioChannel;

    @Override
    public byte[] readBytes(int id) {
        return audioChannel.target.readData(id, 2138179827);
    }

    @Override
    public byte[] readHeader(int id) {
        return audioChannel.target.readData(id, 2072366832);
    }

    ArchiveByteLoader(Mover channel) {
        audioChannel = channel;
    }

    @Override
    public byte[] readBody(int id) {
        return audioChannel.target.readData(id, 2142348626);
    }

    @Override
    public byte[] readRange(int id, int dummy) {
        // The second parameter is ignored, and only id is passed to readData.
        return audioChannel.target.readData(id, 2103366041);
    }

    @Override
    public byte[] readTail(int id) {
        return audioChannel.target.readData(id, 2059994706);
    }

    static final void checkNameEquals(ScriptState state, byte dummy) {
        // Pops a name from the object stack and pushes 1 on a case-insensitive match with
        // SkillLevelTracker.label, or 0 when label is null or differs.
        String name = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        if (SkillLevelTracker.label != null && SkillLevelTracker.label.equalsIgnoreCase(name)) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        }

    }

    public static void spawnOrUpdateNpc(Player npc, int dummy) {
        // The npc's serverIndex is the key for the lookup in AmbientSound.keyedEffects.
        AmbientSound node = (AmbientSound) AmbientSound.keyedEffects.takeByKey(1695059859 * npc.serverIndex);
        // If moveSpeed keys no sequence node, an effect is spawned at the npc's first path point.
        if (null == node) {
            DefinitionCache.spawnEffect(npc.level, npc.pathTileX[0], npc.pathTileZ[0], 0, null, null, npc, 1988822791);
        } else {
            node.updateSequence((byte) 59);
        }

    }

    static void queueWidgetUpdate(int widgetId, boolean visible, byte dummy) {
        KindEntry state = KindEntry.getOrCreate(22, widgetId);
        // The entry is marked as changed, then the visibility is stored as 1 or 0.
        state.markDirty();
        state.xPos = (visible ? 1 : 0) * 704441463;
    }
}
