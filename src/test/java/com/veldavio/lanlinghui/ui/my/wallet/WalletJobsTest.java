/*
 * Robolectric tests that walk the wallet screens as a user would: log in, tap through to a screen,
 * take the Intent the current activity started from its shadow and build the next activity from
 * it, then poll with waitFor until the asynchronous backend answers reach the views. After a
 * withdrawal or purchase, the backend balance is read back through the money service and compared
 * in hundredths of a yuan: a shown "500.0" is 50000. Each getNextStartedActivity call removes the
 * Intent it returns, so each started screen must be taken once, in the order it was started. setUp
 * calls backend() before every test, and each test expects the seeded balances to hold when it
 * starts.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import static com.veldavio.lanlinghui.AppTestSupport.backend;
import static com.veldavio.lanlinghui.AppTestSupport.click;
import static com.veldavio.lanlinghui.AppTestSupport.find;
import static com.veldavio.lanlinghui.AppTestSupport.idle;
import static com.veldavio.lanlinghui.AppTestSupport.login;
import static com.veldavio.lanlinghui.AppTestSupport.next;
import static com.veldavio.lanlinghui.AppTestSupport.start;
import static com.veldavio.lanlinghui.AppTestSupport.texts;
import static com.veldavio.lanlinghui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.entry.money.request.WithdrawRequest;
import com.veldavio.lanlinghui.entry.my.Security;
import com.veldavio.lanlinghui.ui.my.wallet.bill.BillBlueCoinDetailActivity;
import com.veldavio.lanlinghui.ui.my.wallet.bill.BillLiveDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wallet, bills and their details, withdrawals (personal, binding, enterprise and bank cards) and live income. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the tests expect every phone's seeded balance at the start, for
        // example 500.0 for the first account.
        backend();
    }

    @Test
    public void walletShowsIncomeAndEveryBillOpensItsDetail() throws Exception {
        MyWalletActivity wallet = wallet("13800000001");
        // The balance arrives asynchronously, so the remaining income figures are only read once
        // it has shown.
        waitFor(() -> "500.0".equals(text(wallet, R.id.balance)));
        assertEquals("120.0", text(wallet, R.id.tvLine));
        assertEquals("20.0", text(wallet, R.id.tvCreation));
        assertEquals("30.0", text(wallet, R.id.tvPublish));
        BillActivity bills = next(wallet, wallet.findViewById(R.id.ttb_right));
        pickMonth(bills, 2024, 5);
        RecyclerView list = bills.findViewById(R.id.recyclerView);
        // May 2024 holds seven bill rows of different kinds; openDetail is called on each in
        // adapter order, so the list below follows that order.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        List<String> details = new ArrayList<>();
        for (int i = 0; i < 7; i++) details.add(openDetail(bills, list, i));
        // A creative reward has no detail screen; the six other kinds open theirs.
        assertEquals(Arrays.asList("WD20240520001", "DP20240519002", "VI20240519001", null, "LP20240517001", "LI20240516001", "LV20240515001"), details);

        click(bills.findViewById(R.id.tv_center_title));
        // The bill type's label is matched by its text, and its parent is tapped because the tap
        // is taken by the row that holds the label.
        click((View) find(bills.findViewById(R.id.recyclerViewTitle), bills.getString(R.string.blue_collar_bill)).getParent());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // The single blue-coin bill opens the blue-coin detail, which must load an amount of 10
        // before the test ends.
        Intent coin = shadowOf(bills).getNextStartedActivity();
        assertEquals(BillBlueCoinDetailActivity.class.getName(), coin.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(BillBlueCoinDetailActivity.class, coin).setup().get();
        waitFor(() -> "10".equals(text(detail, R.id.tv_amount)));
    }

    @Test
    public void personalWithdrawalGoesToWeChatAndExchangeBuysCoinsWithTheBalance() throws Exception {
        MyWalletActivity wallet = wallet("13800000001");
        waitFor(() -> "500.0".equals(text(wallet, R.id.balance)));
        // The Withdraw sheet's withdraw choice must start WithdrawalActivity with type 0, the
        // personal kind.
        withdrawSheet(wallet, R.id.cw_withdraw);
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("type", -1));
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, next).setup().get();
        ((EditText) withdrawal.findViewById(R.id.et_amount)).setText("12.34");
        // Confirming 12.34 opens a payment-way sheet; its WeChat entry wp_withdraw is found in the
        // decor view once it appears.
        click(withdrawal.findViewById(R.id.tv_sure));
        waitFor(() -> withdrawal.getWindow().getDecorView().findViewById(R.id.wp_withdraw) != null);
        click(withdrawal.getWindow().getDecorView().findViewById(R.id.wp_withdraw));
        waitFor(withdrawal::isFinishing);
        // 12.34 yuan is 1234 hundredths, so the backend balance drops from 50000 to 48766 once the
        // screen finishes.
        assertEquals(50000 - 1234, RetrofitManager.getRetrofitManager().getMoneyService().wallet().blockingFirst().resultData.getBalance());

        withdrawSheet(wallet, R.id.cw_exchange);
        ExchangeBlueCurrencyActivity exchange = Robolectric.buildActivity(ExchangeBlueCurrencyActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView options = exchange.findViewById(R.id.recyclerView);
        // The holder at position 1 is awaited as well, because findViewHolderForAdapterPosition
        // returns null until that row is laid out.
        waitFor(() -> options.getAdapter().getItemCount() == 3 && options.findViewHolderForAdapterPosition(1) != null);
        click(options.findViewHolderForAdapterPosition(1).itemView);
        click(exchange.findViewById(R.id.stateButton));
        // The second option buys coins for 600 hundredths; the coin count is expected to reach
        // 260.
        waitFor(() -> "260".equals(text(exchange, R.id.tvCoinNum)));
        // (50000 - 1234 - 600) / 100.0 = 481.66, formatted through amount_yuan just as the screen
        // formats it.
        assertEquals(exchange.getString(R.string.amount_yuan, (50000 - 1234 - 600) / 100.0), text(exchange, R.id.tvBalance));
    }

    @Test
    public void bindingAlipayOrWeChatForWithdrawalAnswersCancelled() throws Exception {
        login("13800000002");
        // The extra balance is 0, yet the label is expected to reach 12.00, so the shown balance
        // comes from the screen's own load and not from the extra.
        WithdrawalActivity withdrawal = open(WithdrawalActivity.class, new Intent().putExtra("balance", 0).putExtra("type", 0));
        waitFor(() -> text(withdrawal, R.id.tv_balance).endsWith("12.00"));
        ((EditText) withdrawal.findViewById(R.id.et_amount)).setText("5");
        click(withdrawal.findViewById(R.id.tv_sure));
        View decor = withdrawal.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(R.id.wp_ali_bind) != null);
        click(decor.findViewById(R.id.wp_ali_bind));
        // Alipay authorisation cannot complete under Robolectric, so the screen's toast for a
        // cancelled authorisation is expected.
        waitFor(() -> "授权取消".equals(ShadowToast.getTextOfLatestToast()));
        click(decor.findViewById(R.id.wp_wx_bind));
        // No WeChat app exists in the test environment, so binding stops at once with this toast,
        // with no wait.
        assertEquals(withdrawal.getString(R.string.wechat_is_not_installed), ShadowToast.getTextOfLatestToast());
        Security security = RetrofitManager.getRetrofitManager().getMyService().security().blockingFirst().resultData;
        // Neither failed binding may leave a bound state on the backend.
        assertFalse(security.isAliStatus() || security.isWxStatus());
    }

    @Test
    public void enterpriseWithdrawsToItsBankCardAndAddsCards() throws Exception {
        MyWalletActivity wallet = wallet("13800000003");
        // The card row only becomes visible once the enterprise account's card data arrives, and
        // the tap below needs it.
        waitFor(() -> "2000.0".equals(text(wallet, R.id.balance)) && wallet.findViewById(R.id.cardLayout).getVisibility() == View.VISIBLE);
        withdrawSheet(wallet, R.id.cw_withdraw);
        waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent next = shadowOf(wallet).getNextStartedActivity();
        // Type 1 marks the enterprise withdrawal, which pays to a bank card instead of a payment
        // app.
        assertEquals(1, next.getIntExtra("type", -1));
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, next).setup().get();
        ((EditText) withdrawal.findViewById(R.id.et_amount)).setText("150");
        // The private bankCardList is read through reflection, because the card list cannot be
        // seen in any view before the tap.
        java.lang.reflect.Field cardList = WithdrawalActivity.class.getDeclaredField("bankCardList");
        cardList.setAccessible(true);
        // the screen withdraws to the first card of its list, which it loads beside the withdrawal info
        waitFor(() -> !text(withdrawal, R.id.tv_tip).isEmpty() && !((List<?>) getField(cardList, withdrawal)).isEmpty());
        click(withdrawal.findViewById(R.id.tv_sure));
        waitFor(withdrawal::isFinishing);
        // 150 yuan is 15000 hundredths, taken from the enterprise balance of 200000 (2000.0).
        assertEquals(200000 - 15000, RetrofitManager.getRetrofitManager().getMoneyService().wallet().blockingFirst().resultData.getBalance());

        click(wallet.findViewById(R.id.cardLayout));
        ActivityController<BankCardManagerActivity> cards = Robolectric.buildActivity(BankCardManagerActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup();
        View list = cards.get().findViewById(R.id.cardList);
        // A card shows as its bank name, two spaces, then the number with only the first four and
        // last four digits kept.
        waitFor(() -> texts(list).contains("China Merchants Bank  6214********1234"));
        click(cards.get().findViewById(R.id.ttb_right));
        BankCardAddActivity add = Robolectric.buildActivity(BankCardAddActivity.class, shadowOf(cards.get()).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.etBankName)).setText("Bank of Welding");
        ((EditText) add.findViewById(R.id.etCardNo)).setText("6222000011117890");
        ((EditText) add.findViewById(R.id.etAccountName)).setText("Spark Electric Co., Ltd.");
        click(add.findViewById(R.id.tvSure));
        waitFor(add::isFinishing);
        // Pausing and resuming the manager screen is expected to make it reload, so the new card
        // appears in the list, shown with the same mask: 6222000011117890 becomes
        // 6222********7890.
        cards.pause().resume();
        waitFor(() -> texts(list).contains("Bank of Welding  6222********7890"));
    }

    @Test
    public void liveIncomeRowOpensLiveRevenueAndItsDetail() throws Exception {
        MyWalletActivity wallet = wallet("13800000001");
        LiveBroadcastRevenueActivity live = next(wallet, wallet.findViewById(R.id.lineLayout));
        // the screen's own load of this month answers first, as a user sees it before picking another
        waitFor(() -> text(live, R.id.tvTotal).startsWith("￥"));
        pickMonth(live, 2024, 5);
        RecyclerView list = live.findViewById(R.id.recyclerView);
        // May 2024 has one live income row whose total matches the 120.0 income shown on the
        // wallet.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && "￥120.00".equals(text(live, R.id.tvTotal)));
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Activity detail = Robolectric.buildActivity(BillLiveDetailActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        waitFor(() -> "120.00".equals(text(detail, R.id.tv_amount)));
        assertEquals("50%", text(detail, R.id.tv_share_ratio));
        assertEquals("01:00:00", text(detail, R.id.tv_live_duration));
        // under the bill type's title, each figure stands after its label
        String shown = texts(detail.getWindow().getDecorView());
        // texts() puts one view's text on each line in view order, so a label followed by "\n" and
        // its value proves the value sits directly after its label.
        assertTrue(shown.contains(detail.getString(R.string.live_broadcast_revenue) + "\n"));
        assertTrue(shown.contains(detail.getString(R.string.share_ratio) + "\n50%\n"));
        assertTrue(shown.contains(detail.getString(R.string.duration) + "\n01:00:00\n"));
    }

    @Test
    public void withdrawalRulesRefuseBeforeAnythingIsSent() throws Exception {
        login("13800000002");
        MyWalletActivity wallet = open(MyWalletActivity.class, null);
        // This account's balance is 12.0 and it has not passed real-name checks.
        waitFor(() -> "12.0".equals(text(wallet, R.id.balance)));
        withdrawSheet(wallet, R.id.cw_withdraw);
        // The withdraw choice is refused inside the sheet with the real-name message, and no
        // screen starts.
        assertTrue(texts(wallet.getWindow().getDecorView()).contains(wallet.getString(R.string.your_account_has_not_been_authenticated_by_real_name)));
        assertEquals(null, shadowOf(wallet).getNextStartedActivity());

        // The extra balance is 1200 hundredths, so 12.01 exceeds it and the toast quotes the
        // balance as "12.0".
        WithdrawalActivity withdrawal = open(WithdrawalActivity.class, new Intent().putExtra("balance", 1200).putExtra("type", 0));
        ((EditText) withdrawal.findViewById(R.id.et_amount)).setText("12.01");
        click(withdrawal.findViewById(R.id.tv_sure));
        assertEquals(String.format(withdrawal.getString(R.string.greater_than_existing_balance), "12.0"), ShadowToast.getTextOfLatestToast());
        ((EditText) withdrawal.findViewById(R.id.et_amount)).setText("0.5");
        click(withdrawal.findViewById(R.id.tv_sure));
        // 0.5 is under the minimum, which the toast gives as 1.
        assertEquals(String.format(withdrawal.getString(R.string.str_withdrawal_amount_dy0), "1"), ShadowToast.getTextOfLatestToast());
        ((EditText) withdrawal.findViewById(R.id.et_amount)).setText(".");
        click(withdrawal.findViewById(R.id.tv_sure));
        // A lone "." parses to no amount; the test only asserts that the payment sheet does not
        // open.
        assertEquals(null, withdrawal.getWindow().getDecorView().findViewById(R.id.wp_withdraw));

        login("13800000001");
        // Three withdrawals of 100 hundredths are made directly through the service, taking 500.0
        // down to 497.0 and using up the withdrawal count this account may make.
        for (int i = 0; i < 3; i++) {
            RetrofitManager.getRetrofitManager().getMoneyService().withdraw(new WithdrawRequest(100)).blockingFirst();
        }
        MyWalletActivity full = open(MyWalletActivity.class, null);
        waitFor(() -> "497.0".equals(text(full, R.id.balance)));
        click(full.findViewById(R.id.withdraw));
        // With the count used up, Withdraw only shows a toast and starts no screen.
        assertEquals(full.getString(R.string.over_withdrawal_times), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(full).getNextStartedActivity());
    }

    /** Logged in, the launcher's Me tab, then its wallet row. */
    private static MyWalletActivity wallet(String phone) throws Exception {
        // login must come first, because the launcher and Me tab read the stored login.
        login(phone);
        Activity main = start();
        click(main.findViewById(R.id.main_my));
        // The Me tab builds its content after the click, so the wallet row is awaited before
        // next() is handed it.
        waitFor(() -> main.findViewById(R.id.walletLayout) != null);
        return next(main, main.findViewById(R.id.walletLayout));
    }

    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        // An explicit component is set so the extras reach the activity built from this Intent;
        // with null extras the Intent carries only the component.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps Withdraw, then the sheet's choice: exchange or withdraw. */
    private static void withdrawSheet(Activity wallet, int choice) throws Exception {
        click(wallet.findViewById(R.id.withdraw));
        View decor = wallet.getWindow().getDecorView();
        // The sheet is added to the window after the tap, so its choice is looked up in the decor
        // view and awaited.
        waitFor(() -> decor.findViewById(choice) != null);
        click(decor.findViewById(choice));
    }

    /** Opens the bill row's detail screen and returns the order number it shows once loaded (null: no detail screen). */
    private static String openDetail(Activity bills, RecyclerView list, int row) throws Exception {
        // Scrolling and then idling lets the row be laid out, since
        // findViewHolderForAdapterPosition returns null for a row that has no view yet.
        list.scrollToPosition(row);
        idle();
        click(list.findViewHolderForAdapterPosition(row).itemView);
        Intent next = shadowOf(bills).getNextStartedActivity();
        // A row that starts nothing, such as the creative reward, gives null here.
        if (next == null) return null;
        // The started class name is resolved at run time, so one helper serves each kind of detail
        // screen.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity detail = Robolectric.buildActivity(type, next).setup().get();
        waitFor(() -> !text(detail, R.id.tv_order_no).isEmpty());
        // The order number must show directly under the order_number label, one line apart in
        // texts() output.
        assertTrue(texts(detail.getWindow().getDecorView()).contains(detail.getString(R.string.order_number) + "\n" + text(detail, R.id.tv_order_no)));
        return text(detail, R.id.tv_order_no);
    }

    private static void pickMonth(Activity activity, int year, int month) throws Exception {
        click(activity.findViewById(R.id.tvDate));
        View decor = activity.getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        // The first two wheels found in a depth-first walk are taken as year and month, so the
        // picker's tree order decides which is which.
        wheels(decor, wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        // The submit button is found by its text, so the string resource must match what the
        // picker shows.
        click(find(decor, activity.getString(R.string.pickerview_submit)));
    }

    private static void wheels(View view, List<NumberPicker> into) {
        // Collects depth-first in child order; views that are neither pickers nor groups add
        // nothing.
        if (view instanceof NumberPicker) into.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is absent or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Object getField(java.lang.reflect.Field field, Object owner) {
        try {
            // Wraps the checked IllegalAccessException so the call can run inside a
            // BooleanSupplier passed to waitFor.
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
