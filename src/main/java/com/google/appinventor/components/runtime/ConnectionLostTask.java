/*
 * Passes a lost MQTT connection's cause to the component's ConnectionLost event.
 */
package com.google.appinventor.components.runtime;

/**
 * Raises ConnectionLost with the reason that the client gave.
 */
class ConnectionLostTask implements Runnable {
  final MqttClient.MqttConnection connection;
  final Throwable cause;

  ConnectionLostTask(MqttClient.MqttConnection connection, Throwable cause) {
    this.connection = connection;
    this.cause = cause;
  }

  @Override
  public void run() {
    // A null cause gives ""; a cause whose message is null gives the text "null", because
    // String.valueOf receives it as an Object.
    connection.mqttClient.ConnectionLost(cause == null ? "" : String.valueOf(cause.getMessage()));
  }
}
