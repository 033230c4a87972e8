/*
 * Shows the breakdown of one monthly bill, read from two parcelables in the launching intent: the
 * Bill supplies reference number, address and owner name, and the BillMonthlyDetail supplies every
 * charge. All views are looked up and filled once in getSetViews, which runs after both extras are
 * read, and nothing is refreshed later. The two consumption rows double as slab rows or
 * off-peak/peak rows depending on the bill type. The only figures computed here are each row's
 * total and their sum; the back layout simply finishes the activity.
 */
package com.cynorel.cynorel.trydane;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.utils.Consts;

public class BillDetailActivity extends BaseActivity {

    private RecyclerView.LayoutManager layoutManager;
    private TextView textViewOffPeakUnits;
    private TextView textViewOffPeakRate;
    private TextView textViewOffPeakTotal;
    private TextView textViewOffPeakLabel;
    private TextView textViewPeakUnits;
    private TextView textViewPeakRate;
    private TextView textViewPeakTotal;
    private TextView textViewPeakLabel;
    private TextView textViewElectricityCost;
    private TextView textViewFuelPriceAdjustment;
    private TextView textViewEDuty;
    private TextView textViewTVFee;
    private TextView textViewGSTax;
    private TextView textViewNJSur;
    private TextView textViewFCSur;
    private TextView textViewTRSur;
    private TextView textViewIncomeTax;
    private TextView textViewExtraTax;
    private TextView textViewFurtherTax;
    private TextView textViewRStax;
    private TextView textViewMeterRent;
    private TextView textViewServiceRent;
    private TextView textViewTotalTaxFPA;
    private TextView textViewArrears;
    private TextView textViewLPSur;
    private TextView textViewLateTotalAmount;
    private TextView textViewSubsidies;
    private TextView textViewAdjustmentCharges;
    private TextView textViewTotalBill;
    private TextView textViewReferenceNo;
    private TextView textViewOwnerName;
    private TextView textViewBillAddress;
    private View layoutBack;
    /**
     * Both objects come from the intent in onCreate and may be null if the launcher left an extra
     * out.
     */
    private Bill bill;
    private BillMonthlyDetail billMonthlyDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        Intent passedIntent = getIntent();
        // A missing extra leaves the matching fields unfilled, since getSetViews checks each
        // object for null before use.
        bill = passedIntent.getParcelableExtra(Consts.KEY_INTENT_BILL);
        billMonthlyDetail = passedIntent.getParcelableExtra(Consts.KEY_INTENT_BILL_MONTHLY_DETAIL);
        // Must run after the extras are read, because getSetViews fills the views from bill and
        // billMonthlyDetail.
        getSetViews();
        setOnClicks();
    }

    private void setOnClicks(){
        // The back control only closes this screen, returning to whichever activity launched it.
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getSetViews() {
        layoutBack = findViewById(R.id.layout_back);
        textViewOffPeakUnits = findViewById(R.id.text_view_off_peak_units);
        textViewOffPeakRate = findViewById(R.id.text_view_off_peak_rate);
        textViewOffPeakTotal = findViewById(R.id.text_view_off_peak_total);
        textViewOffPeakLabel = findViewById(R.id.text_view_off_peak_label);
        textViewPeakUnits = findViewById(R.id.text_view_peak_units);
        textViewPeakRate = findViewById(R.id.text_view_peak_rate);
        textViewPeakTotal = findViewById(R.id.text_view_peak_total);
        textViewPeakLabel = findViewById(R.id.text_view_peak_label);
        textViewElectricityCost = findViewById(R.id.text_view_electricity_cost);
        textViewFuelPriceAdjustment = findViewById(R.id.text_view_fuel_price_adjustment);
        textViewEDuty = findViewById(R.id.text_view_e_duty);
        textViewTVFee = findViewById(R.id.text_view_tv_fee);
        textViewGSTax = findViewById(R.id.text_view_gs_tax);
        textViewNJSur = findViewById(R.id.text_view_nj_sur);
        textViewFCSur = findViewById(R.id.text_view_fc_sur);
        textViewTRSur = findViewById(R.id.text_view_tr_sur);
        textViewIncomeTax = findViewById(R.id.text_view_income_tax);
        textViewExtraTax = findViewById(R.id.text_view_extra_tax);
        textViewFurtherTax = findViewById(R.id.text_view_further_tax);
        textViewRStax = findViewById(R.id.text_view_r_stax);
        textViewMeterRent = findViewById(R.id.text_view_meter_rent);
        textViewServiceRent = findViewById(R.id.text_view_service_rent);
        textViewTotalTaxFPA = findViewById(R.id.text_view_total_tax_fpa);
        textViewArrears = findViewById(R.id.text_view_arrears);
        textViewLPSur = findViewById(R.id.text_view_lp_sur);
        textViewLateTotalAmount = findViewById(R.id.text_view_late_total_amount);
        textViewSubsidies = findViewById(R.id.text_view_subsidies);
        textViewAdjustmentCharges = findViewById(R.id.text_view_adjustment_charges);
        textViewReferenceNo= findViewById(R.id.text_view_reference_no);
        textViewOwnerName = findViewById(R.id.text_view_owner_name);
        textViewBillAddress = findViewById(R.id.text_view_bill_address);
        textViewTotalBill = findViewById(R.id.text_view_total_bill);
        // Header fields come from the Bill alone and are skipped when it was not passed.
        if(bill != null){
            textViewReferenceNo.setText(bill.referenceNo);
            textViewBillAddress.setText(bill.address);
            // The owner name is the first and last name joined by one space.
            textViewOwnerName.setText(bill.billOwnerFirstName + " " + bill.billOwnerLastName);
        }
        if(billMonthlyDetail != null){
            // This branch reads bill.billType, so filling the charges also needs the Bill extra.
            // Type 1 relabels the off-peak and peak rows as first and second slab, with the slab
            // number in the label; any other type uses the off-peak/peak fields with fixed labels.
            if(bill.billType.intValue() == 1){
                textViewOffPeakLabel.setText("First Slab (" + billMonthlyDetail.slab1Number + ")");
                textViewOffPeakUnits.setText(String.valueOf(billMonthlyDetail.slab1UnitsConsumed));
                textViewOffPeakRate.setText(String.valueOf(billMonthlyDetail.slab1Rate));
                // A row total is rate times units, e.g. rate 12.5 and 40 units give 500.0, and
                // String.valueOf on the float keeps the decimal part in the text.
                float offPeakTotal = billMonthlyDetail.slab1Rate * billMonthlyDetail.slab1UnitsConsumed;
                textViewOffPeakTotal.setText(String.valueOf(offPeakTotal));

                textViewPeakLabel.setText("Second Slab (" + billMonthlyDetail.slab2Number + ")");
                textViewPeakUnits.setText(String.valueOf(billMonthlyDetail.slab2UnitsConsumed));
                textViewPeakRate.setText(String.valueOf(billMonthlyDetail.slab2Rate));
                float peakTotal = billMonthlyDetail.slab2Rate * billMonthlyDetail.slab2UnitsConsumed;
                textViewPeakTotal.setText(String.valueOf(peakTotal));
                // Electricity cost is the sum of the two row totals, e.g. 500.0 and 300.0 show as
                // 800.0.
                textViewElectricityCost.setText(String.valueOf(offPeakTotal + peakTotal));

            }else{
                textViewOffPeakLabel.setText("Off Peak");
                textViewOffPeakUnits.setText(String.valueOf(billMonthlyDetail.offPeakUnits));
                textViewOffPeakRate.setText(String.valueOf(billMonthlyDetail.offPeakRate));
                // Same rate-times-units rule as the slab rows, applied to the off-peak and peak
                // fields.
                float offPeakTotal = billMonthlyDetail.offPeakRate * billMonthlyDetail.offPeakUnits;
                textViewOffPeakTotal.setText(String.valueOf(offPeakTotal));

                textViewPeakLabel.setText("Peak");
                textViewPeakUnits.setText(String.valueOf(billMonthlyDetail.peakUnits));
                textViewPeakRate.setText(String.valueOf(billMonthlyDetail.peakRate));
                float peakTotal = billMonthlyDetail.peakRate * billMonthlyDetail.peakUnits;
                textViewPeakTotal.setText(String.valueOf(peakTotal));
                textViewElectricityCost.setText(String.valueOf(offPeakTotal + peakTotal));
            }
            // The remaining charges and the total bill are shown exactly as stored; totalAmount is
            // not recomputed from the rows above.
            textViewFuelPriceAdjustment.setText(String.valueOf(billMonthlyDetail.fpa));
            textViewEDuty.setText(String.valueOf(billMonthlyDetail.eDuty));
            textViewTVFee.setText(String.valueOf(billMonthlyDetail.tvFee));
            textViewGSTax.setText(String.valueOf(billMonthlyDetail.gsTax));
            textViewNJSur.setText(String.valueOf(billMonthlyDetail.njSur));
            textViewFCSur.setText(String.valueOf(billMonthlyDetail.fcSur));
            textViewTRSur.setText(String.valueOf(billMonthlyDetail.trSur));
            textViewIncomeTax.setText(String.valueOf(billMonthlyDetail.incomeTax));
            textViewExtraTax.setText(String.valueOf(billMonthlyDetail.extraTax));
            textViewFurtherTax.setText(String.valueOf(billMonthlyDetail.furtherTax));
            textViewRStax.setText(String.valueOf(billMonthlyDetail.rStax));
            textViewMeterRent.setText(String.valueOf(billMonthlyDetail.meterRent));
            textViewServiceRent.setText(String.valueOf(billMonthlyDetail.serviceRent));
            textViewTotalTaxFPA.setText(String.valueOf(billMonthlyDetail.totalTaxFpa));
            textViewArrears.setText(String.valueOf(billMonthlyDetail.arrear));
            textViewLPSur.setText(String.valueOf(billMonthlyDetail.lpSur));
            textViewLateTotalAmount.setText(String.valueOf(billMonthlyDetail.lateTotalAmount));
            textViewSubsidies.setText(String.valueOf(billMonthlyDetail.subsidies));
            textViewAdjustmentCharges.setText(String.valueOf(billMonthlyDetail.adjustmentCharges));
            textViewTotalBill.setText(String.valueOf(billMonthlyDetail.totalAmount));
        }
    }
}
