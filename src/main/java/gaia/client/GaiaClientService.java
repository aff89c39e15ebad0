/*
 * Builds a process-wide service that creates two ConnectionManager objects, publicationQueue and
 * publicationSender. Its constructor passes one or both of them into each router, queue, manager,
 * receiver and starter it builds, so all of those objects share the same two managers. The
 * constructor also registers a receiver for Bluetooth adapter state broadcasts on the given
 * Context. The static getters read the static instance field and throw RuntimeException while it
 * is null, so it must be assigned before any of them is used. getUpgradeManager is an instance
 * method and has no such check.
 */
package gaia.client;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;


import app.bluetooth.gatt.ConnectionReceiver;
import app.util3.CommonUtils;

import executor.TaskManager;

import manager.ConnectionManager;

import transport.ConnectionEventManager;

import upgrade.UpgradeClient;

import pending.PendingQueue;

import queue.ResponseQueue;
import queue.RouterQueue;

import starter.ServiceStarter;

public final class GaiaClientService {
  /**
   * Shared instance read by every static getter; each getter throws RuntimeException while this is
   * null.
   */
  public static GaiaClientService instance;

  public final TaskManager taskManager = new TaskManager(4);
  public final PendingQueue pendingQueue = new PendingQueue(4);
  /**
   * Field initializers run before the constructor body, so both managers already exist when the
   * constructor hands them to the routers and queues below.
   */
  public final ConnectionManager publicationQueue = new ConnectionManager(1);
  public final ConnectionManager publicationSender = new ConnectionManager(1);
  public final ResponseQueue packetRouter;
  public final RouterQueue qtilQueue;
  public final ConnectionManager qtilRouter;
  public final PendingQueue qtilManager;
  public final RouterQueue transportRouter;
  public final ConnectionEventManager transportManager;
  public final connection.ConnectionManager connectionManager = new connection.ConnectionManager();

  /**
   * Blank final fields cannot be read before they are assigned, so packetRouter must be set before
   * qtilRouter, and qtilQueue before qtilManager; reordering these lines would not compile.
   */
  public GaiaClientService(final Context context) {
    // The adapter is only passed on to the ServiceStarter at the end of the constructor.
    final BluetoothAdapter bluetoothAdapter = CommonUtils.getBluetoothAdapter(context);
    packetRouter = new ResponseQueue(publicationQueue);
    qtilQueue = new RouterQueue(publicationSender, 3);
    qtilRouter = new ConnectionManager(packetRouter, publicationQueue);
    qtilManager = new PendingQueue(qtilQueue, publicationSender);
    transportRouter = new RouterQueue(publicationQueue, 2);
    transportManager = new ConnectionEventManager(context, publicationSender);

    // The receiver gets both publication managers, and the filter matches only the adapter
    // state-change action.
    final ConnectionReceiver receiver = new ConnectionReceiver(publicationQueue, publicationSender);
    final IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
    // On API 33 and later the receiver is registered as not exported; the adapter state broadcast
    // is a system broadcast, so it still arrives.
    if (Build.VERSION.SDK_INT >= 33) {
      context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(receiver, filter);
    }
    // The starter is not stored; only its constructor runs here, after every final field has been
    // assigned.
    new ServiceStarter(taskManager, publicationQueue, transportRouter, bluetoothAdapter);
  }

  public static GaiaClientService getInstance() {
    if (instance == null) {
      throw new RuntimeException("GaiaClientService.getInstance: must call GaiaClientService.prepare() first");
    }
    return instance;
  }

  /**
   * Returns the publicationSender field.
   */
  public static ConnectionManager getPublicationManager() {
    if (instance == null) {
      throw new RuntimeException("GaiaClientService.getPublicationManager: must call GaiaClientService.prepare() first");
    }
    return instance.publicationSender;
  }

  /**
   * Returns the publicationQueue field.
   */
  public static ConnectionManager getPublicationSender() {
    if (instance == null) {
      throw new RuntimeException("GaiaClientService.getPublicationManager: must call GaiaClientService.prepare() first");
    }
    return instance.publicationQueue;
  }

  public static PendingQueue getQtilManager() {
    if (instance == null) {
      throw new RuntimeException("GaiaClientService.getQtilManager: must call GaiaClientService.prepare() first");
    }
    return instance.qtilManager;
  }

  /**
   * Returns the router whose upgradeClient field getUpgradeManager reads.
   */
  public static ConnectionManager getQtilRouter() {
    if (instance == null) {
      throw new RuntimeException("GaiaClientService.getQtilManager: must call GaiaClientService.prepare() first");
    }
    return instance.qtilRouter;
  }

  public static TaskManager getTaskManager() {
    if (instance == null) {
      throw new RuntimeException("GaiaClientService.getTaskManager: must call GaiaClientService.prepare() first");
    }
    return instance.taskManager;
  }

  public static ConnectionEventManager getTransportManager() {
    if (instance == null) {
      throw new RuntimeException("GaiaClientService.getTransportManager: must call GaiaClientService.prepare() first");
    }
    return instance.transportManager;
  }

  public static connection.ConnectionManager getConnectionManager() {
    if (instance == null) {
      throw new RuntimeException("GaiaClientService.getConnectionManager: must call GaiaClientService.prepare() first");
    }
    return instance.connectionManager;
  }

  /** The upgrade client, or null while no upgrade has been started through the QTIL router. */
  public UpgradeClient getUpgradeManager() {
    return qtilRouter.upgradeClient;
  }

  public static RouterQueue getTransportRouter() {
    if (instance == null) {
      throw new RuntimeException("GaiaClientService.getTransportManager: must call GaiaClientService.prepare() first");
    }
    return instance.transportRouter;
  }
}
