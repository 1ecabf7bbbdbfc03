/*
 * Empty abstract Fragment base; ApprovalExpenseFragment extends it without added behavior.
 */
package com.quavorio.eclaims.ui.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

}
