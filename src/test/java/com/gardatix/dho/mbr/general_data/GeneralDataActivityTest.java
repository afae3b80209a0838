package com.gardatix.dho.mbr.general_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.exam.Screens;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FormBinding;

/** JOBS 1:64: the member fills in his general health data from the Health-manage tab and saves it. */
@RunWith(RobolectricTestRunner.class)
public class GeneralDataActivityTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void savedGeneralDataIsStoredAndShownAgain() throws Exception {
        MainActivity main = Screens.main(server, 2);
        Screens.click(main, "itemMenuGeneral");
        GeneralDataActivity screen = Screens.next(main, GeneralDataActivity.class);
        FormBinding form = (FormBinding) screen.getBinding();
        form.alcoholGroup.setSecondChecked(true); // the gender choice (rdgGender): female
        form.genderGroup.setFirstChecked(true); // betel-nut chewing (rdgBetelChewing): no
        form.heightSpinner.setSelection(2);
        form.noteInput.setText("Allergic to penicillin");
        form.saveButton.performClick();
        Screens.settle();

        assertEquals(1, server.server.calls.get("UD8tOGU9UR1qADcsCg01FMdYSelFLG").get());
        GeneralDataActivity again = Screens.start(GeneralDataActivity.class, new android.content.Intent(main, GeneralDataActivity.class)).get();
        FormBinding form2 = (FormBinding) again.getBinding();
        assertEquals("Allergic to penicillin", form2.noteInput.getText().toString());
        assertTrue(form2.alcoholGroup.isSecondChecked());
        assertTrue(form2.genderGroup.isFirstChecked());
        assertEquals(2, form2.heightSpinner.getSelectedItemPosition());
    }
}
