/*
 * Lists six purchasable products and wires each to the billing object in the static
 * HomeActivity.bp field. Ownership of each product id is asked of bp once, when the view is
 * created. Owned rows show their marker image. Every other row gets a click handler that starts
 * the purchase flow for its id from the hosting activity. Nothing in this class reads ownership
 * again, so a purchase made while the screen is open shows only when the view is inflated anew.
 */
package com.valtedor.kettlebellmaster;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PurchaseFragment extends Fragment {

    /**
     * Row n pairs with iv_productn and with one fixed product id in the blocks below.
     */
    LinearLayout product1, product2, product3, product4, product5, product6;
    ImageView iv_product1, iv_product2, iv_product3, iv_product4, iv_product5, iv_product6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.purchases , container, false);

        product1 = (LinearLayout)view.findViewById(R.id.product1);
        product2 = (LinearLayout)view.findViewById(R.id.product2);
        product3 = (LinearLayout)view.findViewById(R.id.product3);
        product4 = (LinearLayout)view.findViewById(R.id.product4);
        product5 = (LinearLayout)view.findViewById(R.id.product5);
        product6 = (LinearLayout)view.findViewById(R.id.product6);

        iv_product1 = (ImageView)view.findViewById(R.id.iv_product1);
        iv_product2 = (ImageView)view.findViewById(R.id.iv_product2);
        iv_product3 = (ImageView)view.findViewById(R.id.iv_product3);
        iv_product4 = (ImageView)view.findViewById(R.id.iv_product4);
        iv_product5 = (ImageView)view.findViewById(R.id.iv_product5);
        iv_product6 = (ImageView)view.findViewById(R.id.iv_product6);

        // Owned rows get no click listener from this code, so tapping them starts nothing; row 1
        // belongs to "exercises_medium".
        if (HomeActivity.bp.isPurchased("exercises_medium")) {
            iv_product1.setVisibility(View.VISIBLE);
        } else {
            product1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity.bp.purchase(getActivity(), "exercises_medium");
                }
            });
        }

        // Each later block repeats this pattern with its own row, marker image and product id.
        if (HomeActivity.bp.isPurchased("exercises_master")) {
            iv_product2.setVisibility(View.VISIBLE);
        } else {
            product2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity.bp.purchase(getActivity(), "exercises_master");
                }
            });
        }

        if (HomeActivity.bp.isPurchased("workouts")) {
            iv_product3.setVisibility(View.VISIBLE);
        } else {
            product3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity.bp.purchase(getActivity(), "workouts");
                }
            });
        }

        if (HomeActivity.bp.isPurchased("workout_creator")) {
            iv_product4.setVisibility(View.VISIBLE);
        } else {
            product4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity.bp.purchase(getActivity(), "workout_creator");
                }
            });
        }

        if (HomeActivity.bp.isPurchased("ads")) {
            iv_product5.setVisibility(View.VISIBLE);
        } else {
            product5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity.bp.purchase(getActivity(), "ads");
                }
            });
        }

        // The bundle id is checked on its own; owning it does not mark any of the five single
        // products here.
        if (HomeActivity.bp.isPurchased("full_bundle_pack")) {
            iv_product6.setVisibility(View.VISIBLE);
        } else {
            product6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity.bp.purchase(getActivity(), "full_bundle_pack");
                }
            });
        }




        return view;

    }
}
