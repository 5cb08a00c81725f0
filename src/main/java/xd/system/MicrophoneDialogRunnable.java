/*
 * Runnable that opens the microphone prompt through its stored Permission when run.
 */
package xd.system;

class MicrophoneDialogRunnable implements Runnable
{
	final Permission permission;

	MicrophoneDialogRunnable(Permission p)
	{
		permission = p;
	}
	
    public void run()
    {
        permission.ShowMircophoneDialog();
    }
}
