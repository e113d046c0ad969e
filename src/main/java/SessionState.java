/**
 * Holds the handler script op 237 (002 ClientUtils2.applyBooleanState) hands its boolean to, when
 * one is set; nothing in the tree sets decoderHolder or its handler.
 */
public class SessionState {
	static SessionState decoderHolder;
	SettingHandler handler;
}
