/*
 * Tests CommentList and UserLogin together through the comment flow. The happy path covers loading
 * comments, submitting without an account through UserLogin for a result, reloading from the
 * footer, and feeding the login result back. It then posts a second comment directly and logs out.
 * The error path covers a blank comment, empty login fields, a refused password and a missing
 * network. A last test opens comments for an unseeded message.
 */
package com.jalvelia.mama.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvelia.mama.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensBCommentTest extends ScreensBBase {

	/**
	 * Service 11 is seeded first so message 1001 exists before CommentList loads its comments.
	 */
	private CommentList openComments() throws Exception {
		seedMessages("serviceId=11");
		Intent intent = new Intent().putExtra("serviceId", "11").putExtra("messageId", "1001");
		return Robolectric.buildActivity(CommentList.class, intent).setup().get();
	}

	@Test
	public void listMoreLoginSubmitAndLogOut() throws Exception {
		CommentList list = openComments();
		waitUntil(() -> list.commentAdapter.getCount() == 2);
		assertEquals(View.GONE, list.loadingBar.getVisibility());

		// Without an account the comment goes through UserLogin.
		list.commentInput.setText("Nice post");
		list.submitButton.performClick();
		// With no stored account, submit starts UserLogin for a result and carries the typed text
		// in comment_content.
		Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals("Nice post", request.getStringExtra("comment_content"));
		UserLogin login = Robolectric.buildActivity(UserLogin.class, request).setup().get();
		login.userNameEdit.setText("alice");
		login.passwordEdit.setText("secret");
		login.loginImage.performClick();
		waitUntil(login::isFinishing);
		// A successful login must finish with result code 6, the same code later handed back to
		// CommentList.
		assertEquals(6, shadowOf(login).getResultCode());

		// The footer asks for the list again.
		ListView listView = list.getListView();
		ListAdapter rows = listView.getAdapter();
		// The last row of the ListView's adapter is the footer; clicking it reloads, and the list
		// now holds 3 comments, one more than before the login.
		rows.getView(rows.getCount() - 1, null, listView).performClick();
		waitUntil(() -> list.commentAdapter.getCount() == 3);

		// Handing result 6 back makes CommentList show the nickname "Alice" once loading ends.
		shadowOf(list).receiveResult(request, 6, null);
		waitUntil(() -> list.loadingBar.getVisibility() == View.GONE);
		TextView nickname = list.findViewById(R.id.text_view_nickname);
		assertEquals("Alice", nickname.getText().toString());

		list.commentInput.setText("Second one");
		list.submitButton.performClick();
		// With an account, the second comment posts without UserLogin and the list reaches 4.
		waitUntil(() -> list.commentAdapter.getCount() == 4);
		assertEquals(string(R.string.submit_comment_succeed), toast());
		assertEquals(View.VISIBLE, list.exitButton.getVisibility());

		// Logging out clears the nickname and hides the exit button again.
		list.exitButton.performClick();
		assertEquals("", nickname.getText().toString());
		assertEquals(View.GONE, list.exitButton.getVisibility());
	}

	@Test
	public void emptyCommentEmptyFieldsFailedLoginAndNoNetwork() throws Exception {
		CommentList list = openComments();
		// A comment of only spaces is rejected as empty.
		list.commentInput.setText("  ");
		list.submitButton.performClick();
		assertEquals(string(R.string.comment_not_empty), toast());

		Intent intent = new Intent().putExtra("serviceId", "11").putExtra("messageId", "1001")
				.putExtra("comment_content", "Hi");
		UserLogin login = Robolectric.buildActivity(UserLogin.class, intent).setup().get();
		// Empty fields are reported as EditText errors, user name first, before any request is
		// made.
		login.loginImage.performClick();
		assertEquals(string(R.string.user_name_not_empty), login.userNameEdit.getError().toString());
		login.userNameEdit.setText("alice");
		login.loginImage.performClick();
		assertEquals(string(R.string.password_not_empty), login.passwordEdit.getError().toString());

		// A refused login gives the screen back.
		login.passwordEdit.setText("wrong");
		login.loginImage.performClick();
		// The button stays disabled while the login request runs and is enabled again once the
		// login is refused.
		assertFalse(login.loginImage.isEnabled());
		waitUntil(login.loginImage::isEnabled);
		assertEquals(View.GONE, login.loadingBar.getVisibility());
		assertFalse(login.isFinishing());

		ConnectivityManager net = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the click only toasts and leaves the button enabled.
		shadowOf(net).setActiveNetworkInfo(null);
		login.loginImage.performClick();
		assertEquals(string(R.string.network_not_exist), toast());
		assertTrue(login.loginImage.isEnabled());
	}

	@Test
	public void unknownMessageOpensWithNoComments() throws Exception {
		// Message 4040 was never seeded, so the list opens with no comments.
		Intent intent = new Intent().putExtra("serviceId", "11").putExtra("messageId", "4040");
		CommentList list = Robolectric.buildActivity(CommentList.class, intent).setup().get();
		assertEquals(0, list.commentAdapter.getCount());
	}
}
