/*
 * Drives the registration screen under Robolectric, reached by clicking the register link on a
 * freshly built login activity, and walks its ViewPager one page at a time through the Next
 * button. The open, type and next helpers share the register and pages fields, so open has to run
 * before any typing or clicking. The tests cover the successful path into MainActivity with its
 * saved preferences, the check each page makes, refusals from the server, going offline, and
 * failures of the stubbed register and username-check endpoints.
 */
package com.prilenex.clap.activities;

import android.support.v4.view.ViewPager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {

    /**
     * Set by open and read by type and next; it is the activity that Host.next returns after the
     * login screen's register link is clicked.
     */
    private RegisterActivity register;
    /**
     * Pager whose current item tells which page Next reached; items count from 0, so the city page
     * is item 3 and the username page is item 4.
     */
    private ViewPager pages;

    private RegisterActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvLoginRegister);
        register = Host.next();
        pages = register.findViewById(R.id.vpRegister);
        return register;
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /** Clicks Next and answers the toast that its check showed (null when none). */
    private String next() {
        // Clearing earlier toasts means a null result shows that this click produced none, rather
        // than returning a toast left over from an earlier step.
        ShadowToast.reset();
        click(register, R.id.btnRegisterNext);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the screen and fills the name, email and password pages. */
    private void toCityPage() {
        // Each next call moves on only when its page's field passes, so after these three valid
        // pages the pager sits on item 3, as the first test asserts.
        open();
        type(R.id.etRegisterName, "Bea Rossi");
        next();
        type(R.id.etRegisterEmail, "bea@clap.it");
        next();
        type(R.id.etRegisterPassword, PASSWORD);
        type(R.id.etRegisterConfirmPassword, PASSWORD);
        next();
    }

    @Test
    public void fivePagesRegisterWithThePickedPlaceAndOpenMain() {
        toCityPage();
        assertEquals(3, pages.getCurrentItem());
        AutoCompleteTextView city = register.findViewById(R.id.etRegisterCity);
        city.setText("mil");
        // Typing "mil" starts an asynchronous place lookup, so the test waits until the adapter
        // has suggestions before picking the first one.
        Host.runUntil(() -> city.getAdapter().getCount() > 0);
        // the user taps the first suggestion of the drop-down
        city.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Milan, Lombardy, Italy", city.getText().toString());
        next();
        assertEquals(4, pages.getCurrentItem());
        type(R.id.etRegisterUsername, "bea");
        TextView availability = register.findViewById(R.id.tvRegisterUserNameAvailability);
        // The availability text fills in asynchronously after the username is typed, so the test
        // waits for it to be non-empty before reading it.
        Host.runUntil(() -> availability.length() > 0);
        assertEquals("This username is perfect!", availability.getText().toString());
        next();
        assertEquals("Register Successful.!", lastToast());
        assertTrue(Host.next() instanceof MainActivity);
        PreferenceHelper preferences = new PreferenceHelper(register);
        assertEquals("bea", preferences.getUserName());
        // The picked label "Milan, Lombardy, Italy" is stored whole as the resident city, and its
        // middle part, Lombardy, is stored as the state.
        assertEquals("Milan, Lombardy, Italy", preferences.getResidentCity());
        assertEquals("Lombardy", preferences.getState());
    }

    @Test
    public void eachPageChecksItsFieldAndTheServerMayRefuse() throws Exception {
        register("Bea");
        open();
        assertEquals("Inserire nome e cognome", next());
        type(R.id.etRegisterName, "Bea Rossi");
        assertEquals(null, next());
        type(R.id.etRegisterEmail, "bea@clap");
        assertEquals("Inserire un indirizzo email valido", next());
        type(R.id.etRegisterEmail, "bea@clap.it");
        next();
        type(R.id.etRegisterPassword, "abc");
        type(R.id.etRegisterConfirmPassword, "abc");
        // Two identical three-letter passwords still get this toast, while the longer secret1 and
        // secret2 pair gets the English mismatch message, so the two password checks are reached
        // separately.
        assertEquals("Le password sono diverse!", next());
        type(R.id.etRegisterConfirmPassword, "secret2");
        type(R.id.etRegisterPassword, "secret1");
        assertEquals("Password & Confirm Password mismatched.!", next());
        // A refused check leaves the pager on item 2, which shows that Next does not advance.
        assertEquals(2, pages.getCurrentItem());
        type(R.id.etRegisterConfirmPassword, "secret1");
        next();
        // The previous call leaves the password page, and this one is refused because the city is
        // still empty.
        assertEquals("City shouldn't be empty.!", next());
        // Typed free text is accepted on the city page without choosing a suggestion.
        type(R.id.etRegisterCity, "Milano");
        next();
        assertEquals(4, pages.getCurrentItem());

        TextView availability = register.findViewById(R.id.tvRegisterUserNameAvailability);
        type(R.id.etRegisterUsername, "bea");
        Host.runUntil(() -> availability.length() > 0);
        assertEquals("Username already used", availability.getText().toString());
        next();
        // A taken username stops Next without opening any dialog.
        assertEquals(null, lastDialog());

        type(R.id.etRegisterUsername, "bea2");
        // The test waits for text starting with "This" rather than for any text, because the field
        // still holds the earlier "Username already used" message.
        Host.runUntil(() -> availability.getText().toString().startsWith("This"));
        next();
        assertEquals("This email is already registered", lastToast());
        // No activity starts when the server refuses the email.
        assertEquals(null, shadowOf(register).getNextStartedActivity());

        offline();
        next();
        assertEquals(R.drawable.error_no_internet, errorImage());
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() {
        open();
        type(R.id.etRegisterName, "Bea Rossi");
        type(R.id.etRegisterEmail, "bea@clap.it");
        type(R.id.etRegisterPassword, PASSWORD);
        type(R.id.etRegisterConfirmPassword, PASSWORD);
        type(R.id.etRegisterCity, "Milano");
        // Every field is filled first, so four Next clicks pass each page's check in turn and
        // reach the username page.
        for (int page = 0; page < 4; page++) {
            next();
        }
        type(R.id.etRegisterUsername, "bea");
        TextView availability = register.findViewById(R.id.tvRegisterUserNameAvailability);
        Host.runUntil(() -> availability.length() > 0);
        // Only the final registration request is made to fail, after the username check has
        // already answered.
        StubServer.broken.add("register.php");
        next();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        assertEquals(null, shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void theCitySuggestsOnlyPlacesWithACityAndAFailedUsernameCheckShowsTheTechnicalIssue() {
        toCityPage();
        AutoCompleteTextView city = register.findViewById(R.id.etRegisterCity);
        // the country "Italy" has no city, state and country terms
        city.setText("ital");
        Host.runUntil(() -> city.getAdapter().getCount() > 0);
        settle();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < city.getAdapter().getCount(); i++) {
            rows.add(city.getAdapter().getItem(i));
        }
        // Only the five rows that have a city are listed, so the bare country result does not
        // appear among them.
        assertEquals(List.of("Milan, Lombardy, Italy", "Rome, Lazio, Italy", "Naples, Campania, Italy", "Turin, Piedmont, Italy",
                "Florence, Tuscany, Italy"), rows);
        city.getOnItemClickListener().onItemClick(null, null, 0, 0);
        next();

        // The username check is broken after the username page is reached, so typing alone brings
        // up the technical-issue image without any Next click.
        StubServer.broken.add("check_username.php");
        type(R.id.etRegisterUsername, "bea");
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }
}
