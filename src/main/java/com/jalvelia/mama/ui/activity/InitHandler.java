/*
 * Drives the Init screen through its message codes. Code 1 keeps the screen up for at least three
 * seconds before start. Code 1001 picks the first screen from the number of stored services. Code
 * 3000 stops location and repeats while init is not done. Code 3001 hands location results to
 * Init, 1005 updates the dots, and 1000 closes the screen.
 */
package com.jalvelia.mama.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.ServiceClassificationDb;
import com.jalvelia.mama.core.model.ServiceClassification;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

final class InitHandler extends Handler {

	private Init init;

	InitHandler(Init init) {
		this.init = init;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// This is the time since Init.startTime. If Init started 1200 ms ago, the start is
			// posted 1800 ms later; after more than 3000 ms it is posted at once.
			long diffTime = System.currentTimeMillis()
					- this.init.startTime;
			if (diffTime > 3000L) {
				this.init.postStartDelayed(0L);
			} else {
				// 保证完整显示一定时间
				this.init.postStartDelayed(3000L
						- diffTime);
			}

			break;
		case 1000:
			this.init.finish();
			break;
		case 3000:
			Init.stopLocation();
			// Until Init.initDone is set, this message sends itself again one hour later, 3600 ×
			// 1000 = 3,600,000 ms.
			if (!Init.initDone) {
				this.init.handler.sendEmptyMessageDelayed(
						3000,
						3600 * 1000);
			}
			break;
		case 3001:
			Init.handleLocationMessage(this.init, msg);
			break;
		case 1001:
			int serviceCount = ServiceClassificationDb.getInstance()
					.getCount();
			if (serviceCount > 0) {
				Intent intent;
				// With exactly one service, the RSS list opens as the main window; with two or
				// more, the blog list opens with Init's serviceId.
				if (serviceCount == 1) {
					intent = new Intent(this.init,
							RssMessageList.class);
					intent.putExtra("mainWindow", true);

					Cursor cursor = ServiceClassificationDb
							.getInstance().getByType("rss");
					String currServiceId = "";
					// The id comes from the first "rss" row. With no row, or a null parse result,
					// it stays empty and no serviceId extra is added.
					if (cursor != null && cursor.moveToFirst()) {
						ServiceClassification service = ServiceClassification
								.fromCursor(cursor);
						if (service != null) {
							currServiceId = String
									.valueOf(service.classificationId);

						}
					}
					if (currServiceId != null
							&& currServiceId.trim().length() > 0) {
						intent.putExtra("serviceId",
								currServiceId);
					}
				} else {
					intent = new Intent(this.init,
							BlogList.class);
					intent.putExtra("serviceId",
							this.init.serviceId);
				}
				Init.putNotifyExtras(this.init, intent);

				// Init is finished before the next screen starts, and finish is called again after
				// the if, so Init closes on every path through this case.
				this.init.finish();
				this.init.startActivity(intent);
			} else {
				// With no services stored, the screen shows a failure toast instead of opening
				// another one.
				UiUtils.showLongToast(
						this.init.getApplicationContext(),
						R.string.down_service_failed_notice);
			}
			this.init.finish();
			break;
		case 1005:
			Init.updateDots(this.init);
			break;
		}
		super.handleMessage(msg);
	}

}
