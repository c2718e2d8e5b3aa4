/*
 * Runnable that turns a smart-config task's result list into at most one callback on the
 * component. A null list reports error -3 for broadcast, and otherwise only the first result
 * counts.
 */
package com.google.appinventor.components.runtime;

import com.espressif.iot.esptouch.IEsptouchResult;

import java.util.List;

class EspConfigResultRunnable implements Runnable {
    final EspSmartConfig.EspSmartConfigTask owner;
	final List results;

	EspConfigResultRunnable(EspSmartConfig.EspSmartConfigTask owner, final List results) {
		this.owner = owner;
		this.results = results;
	}

	@Override
	public void run() {
		if (this.results == null) {
			this.owner.smartConfig.OnError("broadcast", -3, "建立配网任务失败, 端口可能被其他程序占用");
		} else {
			final IEsptouchResult firstResult = (IEsptouchResult) this.results.get(0);
			// If the first result is cancelled, no callback runs; otherwise isSuc picks
			// ConfigureSucceeded or ConfigureFailed.
			if (!firstResult.isCancelled()) {
				if (!firstResult.isSuc()) {
					this.owner.smartConfig.ConfigureFailed();
				} else {
					this.owner.smartConfig.ConfigureSucceeded();
				}
			}
		}
	}
}
