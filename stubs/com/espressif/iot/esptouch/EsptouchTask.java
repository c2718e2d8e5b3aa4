// Stand-in for the Espressif esptouch SDK (a device's SDK, not served). It sends no Wi-Fi
// settings; it only waits, as the SDK does, for the devices' answers on UDP port 18266: a datagram
// of 11 bytes, one byte, then the device's 6-byte BSSID and 4-byte IPv4 address. The results are
// those devices, or one failed result when none answered in time, or one cancelled result when the
// thread was interrupted; null when the port can't be opened.
package com.espressif.iot.esptouch;

import android.content.Context;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class EsptouchTask {
  static final int PORT = 18266;
  static final long TIMEOUT_MILLIS = 30000;
  private IEsptouchListener listener;

  public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
  }

  public void setPackageBroadcast(boolean broadcast) {
  }

  public void setEsptouchListener(IEsptouchListener listener) {
    this.listener = listener;
  }

  public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
    List<IEsptouchResult> results = new ArrayList<>();
    try (DatagramSocket socket = new DatagramSocket(null)) {
      socket.setReuseAddress(true);
      socket.bind(new InetSocketAddress(PORT));
      socket.setSoTimeout(200);
      long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
      while (System.currentTimeMillis() < end
          && (expectTaskResultCount <= 0 || results.size() < expectTaskResultCount)) {
        if (Thread.currentThread().isInterrupted()) {
          results.clear();
          results.add(new Result(false, true, "", null));
          return results;
        }
        DatagramPacket packet = new DatagramPacket(new byte[64], 64);
        try {
          socket.receive(packet);
        } catch (SocketTimeoutException e) {
          continue;
        }
        if (packet.getLength() == 11) {
          byte[] data = packet.getData();
          StringBuilder bssid = new StringBuilder();
          for (int i = 1; i <= 6; i++) {
            bssid.append(String.format("%02x", data[i] & 0xff));
          }
          Result result = new Result(true, false, bssid.toString(),
              InetAddress.getByAddress(new byte[] {data[7], data[8], data[9], data[10]}));
          results.add(result);
          if (listener != null) {
            listener.onEsptouchResultAdded(result);
          }
        }
      }
    } catch (Exception e) {
      return null;
    }
    if (results.isEmpty()) {
      results.add(new Result(false, false, "", null));
    }
    return results;
  }

  static class Result implements IEsptouchResult {
    private final boolean suc;
    private final boolean cancelled;
    private final String bssid;
    private final InetAddress address;

    Result(boolean suc, boolean cancelled, String bssid, InetAddress address) {
      this.suc = suc;
      this.cancelled = cancelled;
      this.bssid = bssid;
      this.address = address;
    }

    @Override
    public boolean isSuc() {
      return suc;
    }

    @Override
    public boolean isCancelled() {
      return cancelled;
    }

    @Override
    public String getBssid() {
      return bssid;
    }

    @Override
    public InetAddress getInetAddress() {
      return address;
    }
  }
}
