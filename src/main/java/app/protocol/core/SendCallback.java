/*
 * Transport callback for one sent packet, carrying the plugin, the packet and whether a timeout
 * was registered for it. Its failure path repeats sendInternal's handling of a false send. On
 * completion with an upload handler, it reports upload progress and advances the upload.
 */
package app.protocol.core;

import app.bluetooth.gatt.SendListener;
import app.event.EventSource;
import app.ui.listener.SleepReminderItemHandler;
import feedback.FeedbackRecordDialogHandler;

import command.Command;
import dispatch.ResultEvent;
import packet.PacketTarget;
import session.Session;
import upgrade.Operation;
import upgrade.ProgressEvent;
import upload.UploadController;
import upload.UploadTask;
import validation.Result;
import validation.Stage;

public final class SendCallback implements SendListener {
	public final GaiaPlugin plugin;
	public final SleepReminderItemHandler handler;
	public final GaiaPacket packet;
	public final boolean waitForResponse;

	public SendCallback(GaiaPlugin plugin, SleepReminderItemHandler handler, GaiaPacket packet, boolean waitForResponse) {
		this.plugin = plugin;
		this.handler = handler;
		this.packet = packet;
		this.waitForResponse = waitForResponse;
	}

	@Override
	public final void onFailure() {
		GaiaPlugin plugin = this.plugin;
		GaiaPacket packet = this.packet;
		// Only when a timeout was registered is there a pending entry for this packet to withdraw.
		if (waitForResponse) {
			plugin.cancelTimeout(packet);
		}
		Transport t = plugin.transport;
		if (t.isConnected()) {
			plugin.onSendFailed(packet, PacketTarget.SENDING_FAILED);
		}


	}

	@Override
	public final void onComplete() {
		SleepReminderItemHandler handler = this.handler;
		// send always passes a null handler, so plain packets do nothing on completion; only
		// sendInternal callers that supply a handler reach this branch.
		if (handler != null) {
			UploadController controller = (UploadController) handler.host;

			UploadTask task = (UploadTask) handler.payload;

			FeedbackRecordDialogHandler feedback = task.feedback;
			Session session = (Session) feedback.target;
			Result result = (Result) feedback.payload;

			double progress = result.progress;
			UploadController.Reporter reporter = (UploadController.Reporter) session.reporter;
			UploadController owner = reporter.owner;
			Operation operation = Operation.UPLOAD;
			EventSource eventSource = owner.events;
			ProgressEvent progressEvent = new ProgressEvent(1, operation, progress, null);
			eventSource.dispatch(new ResultEvent(2, progressEvent));
			// When the result asks for pre-validation, the session stage is set before Command 22
			// is sent.
			if (result.preValidate) {
				Stage stage = Stage.PRE_VALIDATE;
				session.setStage(stage);
				session.send(new Command(22), null);
			}

			if (!task.completed) {
				controller.finish();
			}
		}
	}
}
