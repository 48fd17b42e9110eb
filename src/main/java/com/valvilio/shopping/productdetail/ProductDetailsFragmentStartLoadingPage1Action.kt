package com.valvilio.shopping.productdetail

import com.google.android.gms.tasks.Task
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.builders.Actions

/**
 * Builds a view action from the product name and page URL and returns the Task that start gives back.
 */
object ProductDetailsFragmentStartLoadingPage1Action : Function2<String, String, Task<Void>> by { productName, productPageUrl -> FirebaseUserActions.getInstance().start(Actions.newView(productName, productPageUrl)) }
