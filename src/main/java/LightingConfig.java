/**
 * The lighting a loc model gets when its definition asks for it (WallObject, SceneObject, LocModel;
 * 001 LocEntity's LightSettings, 002 SceneLoc's Tint and LocEntity's IndexArchive are the same record):
 * Model.setLighting/applyLighting(ambient, contrast, directionX, directionZ). NOT IN THE TREE: the
 * code that fills it and the client object that hands it out (client.lightingSource/lightingManager/
 * lightingTable/environment.getLighting(int)); no store of these fields with the inverse multipliers exists.
 */
public class LightingConfig {
	int ambient;
	int contrast;
	int directionX;
	int directionZ;
}
