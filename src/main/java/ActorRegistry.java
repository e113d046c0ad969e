/**
 * A switch client.initGameLoop turns off when the stored settings ask for it (first-commit
 * client.7: the compatibility-mode setting); no file reads it under this name.
 */
public class ActorRegistry {
	static boolean enabled;
}
