/*
 * Holds eight text views as final public fields; a subclass finds them in its layout and passes
 * them to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TestMenuBaseBinding extends ViewDataBinding {

    /**
     * Passed to ViewDataBinding as the count of observed local fields; 0 means no field listeners
     * are set up.
     */
    public static final int bindFlags = 0;
    public final AppCompatTextView txtCancel;
    public final AppCompatTextView txtDevelopChina;
    public final AppCompatTextView txtDevelopIndia;
    public final AppCompatTextView txtProduction;
    public final AppCompatTextView txtTestChina;
    public final AppCompatTextView txtTestIndia;
    /**
     * Filled from the view with id txt_test_production_china; txtProductionIndia likewise comes
     * from txt_test_production_india.
     */
    public final AppCompatTextView txtProductionChina;
    public final AppCompatTextView txtProductionIndia;

    public TestMenuBaseBinding(Object _bindingComponent, View _root, AppCompatTextView txtCancel, AppCompatTextView txtDevelopChina, AppCompatTextView txtDevelopIndia, AppCompatTextView txtProduction, AppCompatTextView txtTestChina, AppCompatTextView txtTestIndia, AppCompatTextView txtProductionChina, AppCompatTextView txtProductionIndia) {
        super(_bindingComponent, _root, bindFlags);
        this.txtCancel = txtCancel;
        this.txtDevelopChina = txtDevelopChina;
        this.txtDevelopIndia = txtDevelopIndia;
        this.txtProduction = txtProduction;
        this.txtTestChina = txtTestChina;
        this.txtTestIndia = txtTestIndia;
        this.txtProductionChina = txtProductionChina;
        this.txtProductionIndia = txtProductionIndia;
    }
}
