/*
 * Walks the complaint and consultation screens. It covers the case list and its contact tab, the
 * suggestion form and the order of its checks, and the kept-cases list, which must show the new
 * submission first. The form needs an account id held in SysApplication. The test sets that id
 * before filling the form and clears it at the end.
 */
package com.meldatra.zswj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.SysApplication;
import com.beldetec.lib.R;
import com.meldatra.zswj.transform.activity.PriceTszxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PriceComplaintsTest extends PriceTestBase {

	@Test
	public void complaintsListNewestFirstWithTheContactsAndASubmissionIsCheckedInOrderThenListed() {
		PriceTszxActivity tszx = Robolectric.buildActivity(PriceTszxActivity.class).setup().get();
		// The result of waitFor is ignored here; the exact count below is what fails if loading
		// did not finish.
		waitFor(() -> tszx.findViewById(R.id.lv) != null && rows((ListView) tszx.findViewById(R.id.lv)) > 0, 5000);
		ListView list = (ListView) tszx.findViewById(R.id.lv);
		// Six cases, the first a 咨询 with its date prefixed by 发表于 and its answer text shown.
		assertEquals(6, rows(list));
		assertEquals("学校住宿费标准", text(row(list, 0), R.id.comp_title));
		assertEquals("【咨询】", text(row(list, 0), R.id.case_type));
		assertEquals("发表于：2024-05-15", text(row(list, 0), R.id.help_date));
		assertEquals("每生每学期300元。", text(row(list, 0), R.id.answner_content));

		// Choosing the contact tab fills the layout, whose first child holds the contact text.
		tszx.findViewById(R.id.rb_lxwm).performClick();
		settle();
		TextView contacts = (TextView) ((ViewGroup) tszx.findViewById(R.id.layout)).getChildAt(0);
		assertTrue(contacts.getText().toString().contains("价格举报电话：12358"));

		tszx.findViewById(R.id.price_image).performClick();
		PriceSuggestActivity suggest = next(tszx, PriceSuggestActivity.class);
		suggest.findViewById(R.id.price_image).performClick();
		// Without an account id, submit stops at the sign-in prompt before any field is checked.
		assertEquals("请登录掌上江阴账号...", ShadowToast.getTextOfLatestToast());

		// nothing in the program signs in to the 12345 account: the test sets it
		SysApplication.getInstance().setAccountId12345("jy-0001");
		int[] fields = { R.id.suggest_name, R.id.suggest_num, R.id.suggest_title, R.id.suggest_content };
		String[] missing = { "请输入姓名", "请输入联系电话", "请输入标题", "请输入内容" };
		String[] values = { "王明", "13800000000", "菜场价格未公示", "城南菜场多个摊位未明码标价。" };
		// Each field in turn is blanked, submit must name it as missing, and then it gets a real
		// value. Because earlier fields are already filled, this proves the order of checks: name,
		// phone, title, content. A single space counts as missing.
		for (int i = 0; i < fields.length; i++) {
			((EditText) suggest.findViewById(fields[i])).setText(" ");
			suggest.findViewById(R.id.price_image).performClick();
			assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
			((EditText) suggest.findViewById(fields[i])).setText(values[i]);
		}
		suggest.findViewById(R.id.price_image).performClick();
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		PriceCompActivity comp = Robolectric.buildActivity(PriceCompActivity.class).setup().get();
		ListView kept = (ListView) comp.findViewById(R.id.comp_list);
		waitFor(() -> rows(kept) > 0, 5000);
		// Seven kept cases after the submission, with the new one at the top.
		assertEquals(7, rows(kept));
		assertEquals("菜场价格未公示", text(row(kept, 0), R.id.comp_title));
		assertEquals("城南菜场多个摊位未明码标价。", text(row(kept, 0), R.id.help_content));
		SysApplication.getInstance().setAccountId12345(null);
	}
}
