package com.gardatix.dho.mbr.lifecare;

import static org.junit.Assert.*;

import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.model.SuggestionBloodPressureObject;
import com.gardatix.dho.mbr.model.SuggestionGlucoseObject;
import com.gardatix.dho.mbr.model.SuggestionRuleHealthObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SuggestionManager;

/** The rules the life-care jobs rest on, with the server's rule texts of the seed: unit conversion
 *  mg/dL <-> mmol/L, glucose status by meal and unit, blood-pressure classification. */
@RunWith(RobolectricTestRunner.class)
public class LifeCareRulesTest {
    private static JsonObject suggestions;

    @BeforeClass
    public static void readRules() throws Exception {
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/java/stubserver/lifecare-seed.json"), StandardCharsets.UTF_8)) {
            suggestions = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("suggestions");
        }
    }

    @Test
    public void glucoseConvertsBetweenMgPerDecilitreAndMmolPerLitre() {
        // the seed's factor 18 with operator ":"
        assertEquals(7.0, ExamDataManager.calculate(true, 126, 18, ":"), 1e-9);
        assertEquals(126.0, ExamDataManager.calculate(false, 7, 18, ":"), 1e-9);
        // "x" multiplies the other way round
        assertEquals(16.0, ExamDataManager.calculate(true, 120, 0.1333333333, "x"), 1e-6);
    }

    @Test
    public void glucoseStatusDependsOnTheMealAndTheUnit() {
        SuggestionGlucoseObject glucose = new Gson().fromJson(suggestions.get("1"), SuggestionGlucoseObject.class);
        // 126 mg/dL: high when fasting (status 0, limit 100), normal at random (status 2, limit 140)
        assertEquals("High", SuggestionManager.findGlucoseRule(126, false, "0", glucose.getBgRules(), "0").getCuLabel());
        assertEquals("Normal: 70-140 mg/dL", SuggestionManager.findGlucoseRule(126, false, "2", glucose.getBgRules(), "0").getCuLabel());
        // the same reading in mmol/L is judged by the SI rule
        SuggestionRuleHealthObject si = SuggestionManager.findGlucoseRule(7.0, true, "0", glucose.getBgRules(), "0");
        assertEquals("D3", si.getDCode());
        // a diabetes status without rules matches nothing
        assertNull(SuggestionManager.findGlucoseRule(126, false, "0", glucose.getBgRules(), "1"));
    }

    @Test
    public void bloodPressureIsClassifiedAndOutOfRuleReadingsAreFlagged() {
        SuggestionBloodPressureObject bp = new Gson().fromJson(suggestions.get("3"), SuggestionBloodPressureObject.class);
        SuggestionBloodPressureObject.SuggestionRuleBloodPressureObject rules = bp.getBpRules();
        assertFalse(SuggestionManager.findBloodPressureRule(false, false, false, "46", "120.0", "80.0", rules).isOutOfRangeValue());
        // either pressure over its limit is high
        assertTrue(SuggestionManager.findBloodPressureRule(false, false, false, "46", "120.0", "90.0", rules).isOutOfRangeValue());
        assertTrue(SuggestionManager.findBloodPressureRule(false, false, false, "46", "140.0", "80.0", rules).isOutOfRangeValue());
        // outside every rule: the empty rule the input screen refuses
        assertTrue(SuggestionManager.findBloodPressureRule(false, false, false, "46", "400.0", "80.0", rules).isValueNotInRuleDefined());
        // pulse
        assertFalse(SuggestionManager.isHeartRateOutOfRange("70", rules));
        assertTrue(SuggestionManager.isHeartRateOutOfRange("120", rules));
    }
}
