/*
 * A plug-in contract of init and destroy, with restore and save of its state through streams.
 */
package com.lanretro.itools.vcafe.openapi.pluginapi;

import java.io.InputStream;
import java.io.OutputStream;

public interface Plugin {
	void init();
	void destroy();
	void restore(InputStream inputStream,
			boolean canShowUI
			);
	void save(OutputStream outputStream,
			boolean canShowUI);

	void getPluginInfo();
}
