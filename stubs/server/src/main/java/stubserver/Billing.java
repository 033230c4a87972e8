// Stand-in for the app's API server, not a dependency of the build: bills units with the tariff in
// data/tariff.json into the monthly details (BillMonthlyDetail JSON) the app reads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;

class Billing {
    private final JsonObject tariff;
    private final JsonArray slabs;

    Billing(JsonObject tariff) {
        this.tariff = tariff;
        this.slabs = tariff.getAsJsonArray("slabs");
    }

    private double t(String key) {
        return tariff.get(key).getAsDouble();
    }

    /**
     * Index of the slab the units fall in. Its rate is the rate of one more unit; detail() bills the units up to
     * the slab below's limit at that slab's rate.
     */
    int slabIndex(double units) {
        for (int i = 0; i < slabs.size() - 1; i++) {
            if (units <= upto(i)) {
                return i;
            }
        }
        return slabs.size() - 1;
    }

    private double upto(int i) {
        JsonElement upto = slabs.get(i).getAsJsonObject().get("upto");
        return upto.isJsonNull() ? Double.MAX_VALUE : upto.getAsDouble();
    }

    private double rate(int i) {
        return slabs.get(i).getAsJsonObject().get("rate").getAsDouble();
    }

    boolean isPeak(long timeMillis) {
        Calendar c = Calendar.getInstance(StubServer.TZ);
        c.setTimeInMillis(timeMillis);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        JsonArray peak = tariff.getAsJsonArray("peak_hours");
        return hour >= peak.get(0).getAsInt() && hour < peak.get(1).getAsInt();
    }

    /** The rate of one more unit now: the slab rate (bill type 1) or the peak/off-peak rate. */
    double rateNow(double units, int billType, long nowMillis) {
        if (billType == 1) {
            return rate(slabIndex(units));
        }
        return isPeak(nowMillis) ? t("peak_rate") : t("off_peak_rate");
    }

    /**
     * A monthly detail for the units (peakUnits counts for bill types other than 1) and the month's own
     * figures in month (arrear, adjustment_charges, subsidies, has_details; null: none).
     */
    JsonObject detail(double units, double peakUnits, int billType, long billDate, long issueDate, JsonObject month) {
        int k = slabIndex(units);
        // Slab 1 is the slab the units fall in; slab 2 the one below it (in the first slab: the next one),
        // whose units up to its limit are billed at its rate. A slab bill's peak and off-peak rates are its
        // average rate, sent unrounded, so that units x rate gives its electricity cost.
        int other = k == 0 ? 1 : k - 1;
        double below = k == 0 ? 0 : upto(other);
        boolean slab = billType == 1;
        double peak = slab ? 0 : peakUnits;
        double slabRate = units > 0 ? ((units - below) * rate(k) + below * rate(other)) / units : rate(k);
        double peakRate = slab ? slabRate : t("peak_rate");
        double offPeakRate = slab ? slabRate : t("off_peak_rate");
        double electricity = peak * peakRate + (units - peak) * offPeakRate;
        double fpa = units * t("fpa_per_unit");
        double eDuty = electricity * t("e_duty_percent") / 100;
        double gsTax = (electricity + fpa) * t("gs_tax_percent") / 100;
        double njSur = units * t("nj_sur_per_unit");
        double fcSur = units * t("fc_sur_per_unit");
        double trSur = units * t("tr_sur_per_unit");
        JsonObject d = new JsonObject();
        double taxes = 0;
        for (String tax : new String[]{"income_tax", "extra_tax", "further_tax", "r_stax"}) {
            double value = (electricity + fpa) * t(tax + "_percent") / 100;
            num(d, tax, value);
            taxes += value;
        }
        double taxFpa = fpa + eDuty + gsTax + njSur + fcSur + trSur + taxes + t("tv_fee") + t("meter_rent")
                + t("service_rent");
        double arrear = m(month, "arrear");
        double adjustment = m(month, "adjustment_charges");
        double subsidies = m(month, "subsidies");
        double total = electricity + taxFpa + arrear + adjustment - subsidies;
        double lpSur = total * t("lp_sur_percent") / 100;
        long dueDate = issueDate + (long) t("due_days") * 86400000L;

        num(d, "total_amount", total);
        num(d, "total_units", units);
        d.addProperty("due_date", dueDate / 1000);
        d.addProperty("bill_date", billDate / 1000);
        d.addProperty("issue_date", issueDate / 1000);
        num(d, "peak_units", peak);
        num(d, "off_peak_units", units - peak);
        d.addProperty("peak_rate", peakRate);
        d.addProperty("off_peak_rate", offPeakRate);
        num(d, "electricity_cost", electricity);
        d.addProperty("slab_1_number", k + 1);
        num(d, "slab_1_rate", rate(k));
        num(d, "slab_1_units_consumed", units - below);
        d.addProperty("slab_2_number", other + 1);
        num(d, "slab_2_rate", rate(other));
        num(d, "slab_2_units_consumed", below);
        num(d, "e_duty", eDuty);
        num(d, "tv_fee", t("tv_fee"));
        num(d, "gs_tax", gsTax);
        num(d, "nj_sur", njSur);
        num(d, "fc_sur", fcSur);
        num(d, "tr_sur", trSur);
        num(d, "arrear", arrear);
        num(d, "subsidies", subsidies);
        num(d, "adjustment_charges", adjustment);
        for (String zero : new String[]{"payment", "bill_percentage_change", "cost_per_hour", "next_slab_days",
                "jump_in_bill"}) {
            num(d, zero, 0);
        }
        num(d, "meter_rent", t("meter_rent"));
        num(d, "service_rent", t("service_rent"));
        num(d, "fpa", fpa);
        num(d, "total_tax_fpa", taxFpa);
        num(d, "lp_sur", lpSur);
        num(d, "late_total_amount", total + lpSur);
        d.addProperty("has_details", month != null && month.has("has_details")
                ? month.get("has_details").getAsInt() : 1);
        d.addProperty("created_at", StubServer.timestamp(issueDate));
        return d;
    }

    /** A month's own figure, 0 if it has none. */
    private static double m(JsonObject month, String key) {
        return month != null && month.has(key) ? month.get(key).getAsDouble() : 0;
    }

    /**
     * The monthly details of a utility record, newest first; each month's bill was paid, less what the next
     * month carries as arrear.
     */
    JsonArray monthlyDetails(JsonObject record) {
        int billType = record.getAsJsonObject("bill").get("bill_type").getAsInt();
        JsonArray units = record.getAsJsonArray("units");
        JsonArray peakUnits = record.getAsJsonArray("peak_units");
        JsonObject months = record.getAsJsonObject("months");
        String[] latest = record.get("latest_month").getAsString().split("-");
        JsonArray details = new JsonArray();
        JsonObject newer = null;
        for (int i = 0; i < units.size(); i++) {
            Calendar c = Calendar.getInstance(StubServer.TZ);
            c.clear();
            c.set(Integer.parseInt(latest[0]), Integer.parseInt(latest[1]) - 1 - i, 1);
            long billDate = c.getTimeInMillis();
            double peak = peakUnits == null ? 0 : peakUnits.get(i).getAsDouble();
            JsonObject d = detail(units.get(i).getAsDouble(), peak, billType, billDate,
                    billDate + (long) t("issue_days") * 86400000L,
                    months == null ? null : months.getAsJsonObject(String.format("%tY-%<tm", c)));
            if (newer != null) {
                double total = d.get("total_amount").getAsDouble();
                num(newer, "payment", total - newer.get("arrear").getAsDouble());
                num(newer, "bill_percentage_change", (newer.get("total_amount").getAsDouble() - total) / total * 100);
            }
            details.add(d);
            newer = d;
        }
        return details;
    }

    /**
     * The current and the predicted detail of the billing period starting at start (one month),
     * from a smartbox's readings (energy is the device's cumulative kWh count).
     */
    JsonArray currentPredicted(List<JsonObject> readings, long start, long now, int billType) {
        double units = 0, peak = 0, lastWatts = 0;
        Double prevEnergy = null;
        long first = -1, last = -1;
        for (JsonObject r : readings) {
            long time = r.get("time").getAsLong() * 1000;
            double energy = r.get("energy").getAsDouble();
            if (time >= start) {
                if (prevEnergy != null) {
                    units += energy - prevEnergy;
                    peak += isPeak(time) ? energy - prevEnergy : 0;
                }
                first = first < 0 ? time : first;
                last = time;
                lastWatts = r.get("true_power").getAsDouble();
            }
            prevEnergy = energy;
        }
        Calendar c = Calendar.getInstance(StubServer.TZ);
        c.setTimeInMillis(start);
        c.add(Calendar.MONTH, 1);
        long end = c.getTimeInMillis();
        double kw = last > first ? units / ((last - first) / 3600000.0) : lastWatts / 1000;
        double remainingHours = Math.max(0, (end - now) / 3600000.0);
        double predictedUnits = units + kw * remainingHours;
        double predictedPeak = units > 0 ? peak * predictedUnits / units : 0;

        JsonObject current = detail(units, peak, billType, start, now, null);
        JsonObject predicted = detail(predictedUnits, predictedPeak, billType, start, end, null);
        num(current, "cost_per_hour", lastWatts / 1000 * rateNow(units, billType, now));
        num(predicted, "cost_per_hour", kw * rateNow(predictedUnits, billType, now));

        int k = slabIndex(units);
        double nextSlabDays = remainingHours / 24;
        double jump = 0;
        if (k < slabs.size() - 1) {
            nextSlabDays = kw > 0 ? (upto(k) - units) / (kw * 24) : nextSlabDays;
        }
        if (k < slabs.size() - 1 && billType == 1) {
            jump = detail(upto(k) + 1, 0, 1, start, end, null).get("total_amount").getAsDouble()
                    - detail(upto(k), 0, 1, start, end, null).get("total_amount").getAsDouble();
        }
        for (JsonObject d : new JsonObject[]{current, predicted}) {
            num(d, "next_slab_days", nextSlabDays);
            num(d, "jump_in_bill", jump);
        }
        JsonArray result = new JsonArray();
        result.add(current);
        result.add(predicted);
        return result;
    }

    static void num(JsonObject o, String key, double value) {
        o.addProperty(key, Math.round(value * 100) / 100.0);
    }
}
