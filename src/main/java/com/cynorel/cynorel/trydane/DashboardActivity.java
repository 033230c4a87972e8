/*
 * Loads the user's bills through BillRepository and shows them as a drawer of bills plus four tabs
 * that share an activity-scoped SharedViewModel. The repository returns one tuple of three
 * LiveData sources: local bills, network bills and a response status. When a new tuple arrives,
 * the activity swaps its observers over to the new sources. The first non-empty list builds the
 * drawer, pager and tabs and publishes its first bill; later lists only rebuild the drawer items.
 * An empty list sends the user to AddBillInformationActivity in a fresh task.
 */
package com.cynorel.cynorel.trydane;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.cynorel.cynorel.trydane.adapters.ViewPagerAdapter;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.database.entities.GenericResponse;
import com.cynorel.cynorel.trydane.database.entities.RepositoryTupleT;
import com.cynorel.cynorel.trydane.database.entities.Tuple;
import com.cynorel.cynorel.trydane.database.respository.BillRepository;
import com.cynorel.cynorel.trydane.fragments.BillFragment;
import com.cynorel.cynorel.trydane.fragments.HistoryFragment;
import com.cynorel.cynorel.trydane.fragments.LoadSheddingFragment;
import com.cynorel.cynorel.trydane.fragments.SmartboxFragment;
import com.cynorel.cynorel.trydane.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DashboardActivity extends BaseActivity {

    /**
     * Third element of every tuple this activity posts to SharedViewModel, marking the activity as
     * the source of the selection.
     */
    public static final int DASHBOARD_ACTIVITY_ID = 1;
    /**
     * Identifier of the sticky Add item; bill items use identifiers 0 and up, so -1 never clashes
     * with them.
     */
    public static final int STICKY_DRAWER_ITEM_ID = -1;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> fragmentTitles;
    private ArrayList<Integer> tabIcons;
    private FloatingActionButton fab;
    private ProgressDialog progressDialog;
    private LiveData<List<Bill>> billsLocalLiveData;
    private LiveData<List<Bill>> billsNetworkLiveData;
    private LiveData<GenericResponse> genericResponseLiveData;
    private List<Bill> bills;
    private Drawer drawer;
    private Bill selectedBill;
    private SharedViewModel sharedViewModel;
    private AutoCompleteTextView autoCompleteTextViewMonths;
    private ImageButton menu;
    private ImageButton settings;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this, 0);
        // Stays null until a list arrives; getDrawerItems reads this field, so the drawer can only
        // be built after setBills stores a list.
        bills = null;
        fragments = new ArrayList<>();
        fragmentTitles = new ArrayList<>();
        tabIcons = new ArrayList<>();
        setContentView(R.layout.activity_dashboard);
        viewPager = findViewById(R.id.view_pager1);
        DashboardActivityViewModel dashboardActivityViewModel = ViewModelProviders.of(this).get(DashboardActivityViewModel.class);
        sharedViewModel = ViewModelProviders.of(this).get(SharedViewModel.class);
        // The fragment lists are filled now, but the pager receives them only with the first bill
        // list, in getSetViews. The bar shown by showProgressBar stays up until
        // observeGenericResponse hides it.
        setFragments();
        observeStatusAndSetProgressBar(sharedViewModel);
        Utility.showProgressBar(sharedViewModel);
        // The tuple carries local bills, network bills and the response status.
        dashboardActivityViewModel.getBills().observe(this, new Observer<RepositoryTupleT<LiveData<List<Bill>>, LiveData<List<Bill>>, LiveData<GenericResponse>>>() {
            @Override
            public void onChanged(RepositoryTupleT<LiveData<List<Bill>>, LiveData<List<Bill>>, LiveData<GenericResponse>> repositoryTupleTLiveData) {
                if (repositoryTupleTLiveData != null) {

                    if (repositoryTupleTLiveData.x != null) {
                        // Observers of the previous tuple's sources are dropped first, so an older
                        // local or network LiveData can no longer call setBills.
                        if (billsLocalLiveData != null) {
                            billsLocalLiveData.removeObservers(DashboardActivity.this);
                        }
                        if (billsNetworkLiveData != null) {
                            billsNetworkLiveData.removeObservers(DashboardActivity.this);
                        }
                        billsLocalLiveData = repositoryTupleTLiveData.x;
                        observeLocalBills(billsLocalLiveData);

                        billsNetworkLiveData = repositoryTupleTLiveData.y;
                        observeNetworkBills(billsNetworkLiveData);
                    }
                    if (repositoryTupleTLiveData.y != null) {
                        // The status source is observed on its own; it decides when the progress
                        // bar goes away and whether an error toast appears.
                        genericResponseLiveData = repositoryTupleTLiveData.z;
                        observeGenericResponse(genericResponseLiveData);
                    }
                }
            }
        });

    }

    /**
     * Looks up the bar itself and ignores updates if the layout has none; true shows the bar,
     * false removes it from the layout.
     */
    private void observeStatusAndSetProgressBar(SharedViewModel sharedViewModel) {
        progressBar = findViewById(R.id.progress_bar);
        sharedViewModel.getProgressBarStatusLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean initiate) {
                if (progressBar != null) {
                    if (initiate) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Forwards locally stored bills to setBills, so the screen can fill before the network
     * answers.
     */
    private void observeLocalBills(LiveData<List<Bill>> billsLocalLiveData) {
        billsLocalLiveData.observe(this, new Observer<List<Bill>>() {
            @Override
            public void onChanged(List<Bill> bills) {
                // Only the server's answer may tell that the user has no bills.
                if (bills.size() > 0) {
                    setBills(bills);
                }
            }
        });
    }

    /**
     * The first network list stops the local observer, so later local changes no longer reach
     * setBills. The network list, empty or not, always goes to setBills.
     */
    private void observeNetworkBills(LiveData<List<Bill>> billsNetworkLiveData) {
        billsNetworkLiveData.observe(this, new Observer<List<Bill>>() {
            @Override
            public void onChanged(List<Bill> bills) {
                if (DashboardActivity.this.billsLocalLiveData != null) {
                    DashboardActivity.this.billsLocalLiveData.removeObservers(DashboardActivity.this);
                }
                setBills(bills);
            }
        });
    }

    /**
     * An empty list leaves the dashboard and opens AddBillInformationActivity. The first non-empty
     * list selects index 0, publishes it and builds the drawer, pager and tabs once; drawer ==
     * null marks that first pass.
     */
    private void setBills(List<Bill> bills) {
        if (bills.size() == 0) {
            startAddBillInformationActivity();
        } else {
            DashboardActivity.this.bills = bills;
            if (drawer == null) {
                selectedBill = bills.get(0);
                sharedViewModel.set(new Tuple<>(selectedBill, null, DASHBOARD_ACTIVITY_ID));
                getSetViews();
                setOnClicks();
            } else {
                // A later list (the server's after the local one) keeps the bill chosen in the
                // drawer, and choosing it again hands that bill's new data to the tabs.
                long selection = drawer.getCurrentSelection();
                // Rebuilding through getDrawerItems reuses identifiers 0..n-1, so the saved
                // identifier points to the same index in the new list.
                drawer.setItems(Arrays.<IDrawerItem>asList(getDrawerItems()));
                drawer.setSelection(selection, true);
            }
        }
    }

    /**
     * A failed response shows its error text, or a generic message when that text is null or
     * empty. The bar hides on a network response or a null value; a response not from the network
     * leaves it up for the network answer.
     */
    private void observeGenericResponse(LiveData<GenericResponse> genericResponseLiveData) {
        genericResponseLiveData.observe(this, new Observer<GenericResponse>() {
            @Override
            public void onChanged(GenericResponse genericResponse) {
                if (genericResponse != null) {
                    if (!genericResponse.success) {
                        if (genericResponse.error != null && genericResponse.error.length() > 0) {
                            Utility.showToast(genericResponse.error);
                        } else {
                            Utility.showToast(R.string.something_went_wrong);
                        }
                    }
                    if (genericResponse.isFromNetwork) {
                        Utility.hideProgressBar(sharedViewModel);
                    }
                } else {
                    Utility.hideProgressBar(sharedViewModel);
                }
            }
        });
    }

    private void startAddBillInformationActivity() {
        Intent intent = new Intent(this, AddBillInformationActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, so pressing back on the add
        // screen does not return to this dashboard.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    /**
     * The order here fixes the tab order: Bill, History, LoadShedding, Smartbox. Titles and icons
     * are kept at the same indices as their fragments.
     */
    private void setFragments() {
        BillFragment billFragment = new BillFragment();
        fragments.add(billFragment);
        fragmentTitles.add("Bill");
        tabIcons.add(R.drawable.plug_drawable);
        HistoryFragment historyFragment = new HistoryFragment();
        fragments.add(historyFragment);
        fragmentTitles.add("History");
        tabIcons.add(R.drawable.time_drawable);

        LoadSheddingFragment loadSheddingFragment = new LoadSheddingFragment();
        fragments.add(loadSheddingFragment);
        fragmentTitles.add("LoadShedding");
        tabIcons.add(R.drawable.loadshedding_drawable);

        SmartboxFragment smartboxFragment = new SmartboxFragment();
        fragments.add(smartboxFragment);
        fragmentTitles.add("Smartbox");
        tabIcons.add(R.drawable.graph_drawable);
    }

    /**
     * Called only after getSetViews, since that is where settings and menu are looked up.
     */
    private void setOnClicks() {
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextActivity();
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenDrawer();
            }
        });
    }

    /**
     * The drawer is built before this method's click listener is attached, so it is non-null when
     * the menu is tapped.
     */
    private void OpenDrawer() {
        drawer.openDrawer();
    }

    private void startNextActivity() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * setDrawer needs bills already set. An offscreen limit of 4 keeps all four pages alive when
     * moving between tabs, instead of the default of one page on each side.
     */
    private void getSetViews() {
        menu = findViewById(R.id.image_view_menu);
        setDrawer();
        settings = findViewById(R.id.image_view_settings);
        viewPager.setOffscreenPageLimit(4);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tab_layout12);
        // setupWithViewPager creates one tab per adapter page, and setupTabs then reads those tabs
        // by index.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
    }

    private void setupViewPager(ViewPager viewPager) {
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments, fragmentTitles));
    }


    /**
     * Indices 0 to 3 assume exactly the four fragments added in setFragments; any other count
     * would break these lookups.
     */
    private void setupTabs() {
        tabLayout.getTabAt(0).setIcon(tabIcons.get(0));
        tabLayout.getTabAt(1).setIcon(tabIcons.get(1));
        tabLayout.getTabAt(2).setIcon(tabIcons.get(2));
        tabLayout.getTabAt(3).setIcon(tabIcons.get(3));
    }

    /**
     * Each bill becomes an item whose identifier is its index and whose name is its nickName; two
     * bills give items 0 and 1.
     */
    private PrimaryDrawerItem[] getDrawerItems() {
        PrimaryDrawerItem[] drawerItems = new PrimaryDrawerItem[bills.size()];
        for (int i = 0; i < bills.size(); i++) {
            Bill bill = bills.get(i);
            drawerItems[i] = new PrimaryDrawerItem().withIdentifier(i).withName(bill.nickName).withIcon(R.drawable.home1);
        }
        return drawerItems;
    }

    private void setDrawer() {
        PrimaryDrawerItem[] drawerItems = getDrawerItems();

        // Kept as a sticky item apart from the bill items, with identifier STICKY_DRAWER_ITEM_ID,
        // so the click listener can tell it from a bill.
        PrimaryDrawerItem primaryDrawerItem = new PrimaryDrawerItem().withIdentifier(STICKY_DRAWER_ITEM_ID).withName("Add").withIcon(R.drawable.ic_add_circle_black_24dp);

        // The header shows a fixed profile and a settings entry; its listener takes no action and
        // returns false.
        AccountHeader accountHeader = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.color.white)
                .withAccountHeader(R.layout.drawer_header)
                .withDividerBelowHeader(false)
                .addProfiles(
                        new ProfileDrawerItem().withName("Cynorel").withEmail("info@mail.example").withIcon(R.drawable.logo_mustard),
                        new ProfileSettingDrawerItem().withName("settings")
                )
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile iProfile, boolean b) {
                        return false;
                    }
                }).build();


        Drawer.OnDrawerItemClickListener onDrawerItemClickListener = new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                if (drawerItem.getIdentifier() == STICKY_DRAWER_ITEM_ID) {
                    Intent intent = new Intent(DashboardActivity.this, AddBillInformationActivity.class);
                    startActivity(intent);
                    return false;
                } else {
                    // position is one ahead of the bills index, so position 1 selects
                    // bills.get(0), and the chosen bill is republished to SharedViewModel. Both
                    // branches return false.
                    selectedBill = bills.get(position - 1);
                    sharedViewModel.set(new Tuple<>(selectedBill, null, DASHBOARD_ACTIVITY_ID));
                    return false;
                }
            }
        };

        drawer = new DrawerBuilder()
                .withActivity(this)
                .addDrawerItems(drawerItems)
                .addStickyDrawerItems(primaryDrawerItem)
                .withAccountHeader(accountHeader)
                .withOnDrawerItemClickListener(onDrawerItemClickListener)
                .build();

        // The header layout's language button is labelled English, and the account header text
        // switcher is hidden.
        MaterialButton language = drawer.getHeader().findViewById(R.id.button1);
        language.setText("English");
        drawer.getHeader().findViewById(R.id.material_drawer_account_header_text_switcher).setVisibility(View.GONE);
    }

    /**
     * Back steps to the previous tab, for example from tab 2 to tab 1, and leaves the activity
     * only from the first tab.
     */
    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Activity-scoped state: a Bill, BillMonthlyDetail and Integer tuple for the selected bill,
     * and a Boolean for the progress bar. Both setters use setValue, so they must be called on the
     * main thread.
     */
    public static class SharedViewModel extends ViewModel {

        private MutableLiveData<Tuple<Bill, BillMonthlyDetail, Integer>> billBillMonthlyDetailMutableLiveData;
        private MutableLiveData<Boolean> progressBarStatusLiveData;

        public SharedViewModel() {
            billBillMonthlyDetailMutableLiveData = new MutableLiveData<>();
            progressBarStatusLiveData = new MutableLiveData<>();
        }

        public LiveData<Boolean> getProgressBarStatusLiveData() {
            return progressBarStatusLiveData;
        }

        public void setProgressBarStatus(boolean status) {
            progressBarStatusLiveData.setValue(status);
        }

        public void set(Tuple<Bill, BillMonthlyDetail, Integer> billBillMonthlyDetailTuple) {
            billBillMonthlyDetailMutableLiveData.setValue(billBillMonthlyDetailTuple);
        }

        public LiveData<Tuple<Bill, BillMonthlyDetail, Integer>> get() {
            return billBillMonthlyDetailMutableLiveData;
        }

    }

    /**
     * Holds the repository result, so repeated getBills calls return the same LiveData. A
     * ViewModel outlives configuration changes, so a recreated activity reuses it instead of
     * querying again.
     */
    public static class DashboardActivityViewModel extends ViewModel {

        private LiveData<RepositoryTupleT<LiveData<List<Bill>>, LiveData<List<Bill>>, LiveData<GenericResponse>>> liveDataRepositoryTupleBill;

        public DashboardActivityViewModel() {
            liveDataRepositoryTupleBill = null;
        }

        /**
         * Asks BillRepository for the current user's bills on the first call only.
         */
        public LiveData<RepositoryTupleT<LiveData<List<Bill>>, LiveData<List<Bill>>, LiveData<GenericResponse>>> getBills() {
            if (liveDataRepositoryTupleBill == null) {
                liveDataRepositoryTupleBill = BillRepository.getByUserId(Utility.getUserId());
            }
            return liveDataRepositoryTupleBill;
        }
    }

    private void setAutoCompleteTextViewAdapter() {

    }

    /**
     * Dismisses the dialog, if there is one, before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
