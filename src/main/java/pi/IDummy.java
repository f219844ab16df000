/*
 * Empty IRefObject subclass; its nested Callback holds one done flag, initially false.
 */
package pi;

public class IDummy extends IRefObject
{
	public IDummy()
	{
	}

	public static class Callback
	{
		public boolean done = false;
	}
}
