package air.mobile.source_class;

import air.background_service.AlwaysTopFloatingBubbleService;
import air.functional_class.DebugHelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * ServiceBoundActivity that shows a floating bubble on top of the screen while it is visible:
 * binds {@link AlwaysTopFloatingBubbleService} and talks with it through Messengers.
 * Messages to the bubble: {@link AlwaysTopFloatingBubbleService#MSG_LOGO_TO_BUBBLE} (the bubble image, an int under "LOGO_TAG")
 * and {@link AlwaysTopFloatingBubbleService#MSG_DATA_TO_BUBBLE};
 * the bubble answers {@link AlwaysTopFloatingBubbleService#MSG_BUBBLE_BEING_CLICKED} to {@link #handleMessageFromBubble(Message)}
 */
public abstract class ServiceBoundActivityWithOnTopBubble extends ServiceBoundActivity {

	private Messenger BubbleService = null;
	private boolean IsBubbleServiceBound = false;

	//receives the messages of the bubble
	private final Messenger BubbleMessenger = new Messenger(new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleMessageFromBubble(msg);
		}
	});

	private final ServiceConnection BubbleServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			BubbleService = new Messenger(service);
			onBubbleServiceConnected();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			BubbleService = null;
		}
	};

	/**
	 * Sends a message to the bubble, its answers come back to {@link #handleMessageFromBubble(Message)}
	 * @param data Bundle of the message
	 * @param what message type of {@link AlwaysTopFloatingBubbleService}
	 */
	public void sendMessageToTopBubbleService(Bundle data, int what) {
		if (BubbleService != null) {
			Message msg = Message.obtain(null, what);
			msg.setData(data);
			msg.replyTo = BubbleMessenger;
			try {
				BubbleService.send(msg);
			} catch (RemoteException ex) {
				DebugHelper.PrintErrorMessage("ServiceBoundActivityWithOnTopBubble => sendMessageToTopBubbleService : " + ex.getMessage());
			}
		} else {
			DebugHelper.PrintErrorMessage("ServiceBoundActivityWithOnTopBubble => sendMessageToTopBubbleService : bubble service not connected");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		IsBubbleServiceBound = bindService(new Intent(this, AlwaysTopFloatingBubbleService.class), BubbleServiceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		if (IsBubbleServiceBound) {
			unbindService(BubbleServiceConnection);
			IsBubbleServiceBound = false;
		}
		BubbleService = null;
		super.onStop();
	}

	/**
	 * Called when the bubble service is bound, messages can be sent to it from now on
	 */
	public abstract void onBubbleServiceConnected();

	/**
	 * Handles the messages of the bubble, ex: {@link AlwaysTopFloatingBubbleService#MSG_BUBBLE_BEING_CLICKED}
	 */
	public abstract void handleMessageFromBubble(Message msg);
}
