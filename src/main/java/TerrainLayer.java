/**
 * Abstract base for a terrain layer that holds the NativeToolkit passed to its constructor in
 * renderer. Subclasses must implement every abstract lifecycle and drawing method, while the
 * remaining event and setting hooks do nothing by default.
 */
public abstract class TerrainLayer
{
	TerrainLayer(final NativeToolkit toolkit)
	{
		this.renderer = toolkit;
	}

	abstract void prepare();
	
	abstract void render();
	
	abstract void release();
	
	void onResize(int width) { }
	
	void onShow() { }
	
	void onHide() { }
	
	void onPause() { }
	
	abstract void load();
	
	abstract void unload();
	
	abstract void update();
	
	void onResume() { }
	
	abstract void draw();
	
	abstract void dispose();
	
	void onStart() { }
	
	void setQuality(int type) { }
	
	void setDetail(int type) { }
	
	void onReset() { }
	
	void onAttach() { }
	
	void onDetach() { }
	
	void onFinish() { }
	
	abstract void flush();

	abstract void refresh();
	
	abstract void tick();
	
	protected NativeToolkit renderer;
}
