/*
 * Callback that receives each item a SerialDispatcher runs; BufferListener implements it.
 */
package emoji.render;

public interface Listener {
	public void onResult(Object result);
}
