/*
 * Base class whose finalize is native, so finalizing any instance runs native code.
 */
package pi;

public class IRefObject 
{
	public IRefObject()
	{
	}
	
	@Override
	public native void finalize();
}
