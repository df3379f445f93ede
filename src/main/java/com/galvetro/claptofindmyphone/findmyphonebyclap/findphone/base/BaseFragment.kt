/*
 * Base fragment for data-bound screens inside a Navigation graph. Setup follows the fragment
 * lifecycle: onAttach registers a back handler, onCreate hands arguments to getDataBundle,
 * onCreateView inflates binding, and onViewCreated styles the system bars. Resume and pause then
 * report to ScreenTracking. Navigation goes through navController, which is null when no
 * NavController is found; in that case the navigation helpers do nothing.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.StatusBarUtil
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.utils.hideNavigationBar

abstract class BaseFragment<V : ViewDataBinding> : Fragment() {
    open var isEnableBackPressCallback = true
    open var isLazyBinding = false
    open val isEnableTrackingLogScreen: Boolean = true
    abstract val screenName: String

    lateinit var binding: V
        private set

    abstract fun getLayoutId(): Int

    /**
     * Looked up on every access. If findNavController throws, for example when the fragment is not
     * hosted by a NavHostFragment, the error is printed and null is returned.
     */
    val navController: NavController?
        get() = try {
            findNavController()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner, so it handles back only while the
        // fragment is started and is removed when the fragment is destroyed. Because it is always
        // enabled, it replaces the activity's default back behaviour, and any press left
        // unconsumed pops the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isEnableBackPressCallback && onBackPressed()) {
                        return
                    }
                    navController?.popBackStack()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDataBundle(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When isLazyBinding is true, the first binding is kept and its root is returned again
        // when the view is recreated, such as on return from the back stack. Otherwise a fresh
        // binding is inflated each time.
        if (!::binding.isInitialized || !isLazyBinding) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            binding.lifecycleOwner = this
            return binding.root
        }
        return binding.root
    }

    open fun getDataBundle(bundle: Bundle?) {
        // override this method if bundle data will be handled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            it.hideNavigationBar()
        }
        StatusBarUtil.setDarkMode(requireActivity())
        StatusBarUtil.setColor(requireActivity(), view.context.getColor(android.R.color.transparent))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (screenName.isNotBlank()) {
            ScreenTracking.onScreenResume(screenName)
        }
    }

    override fun onPause() {
        super.onPause()
        if (screenName.isNotBlank()) {
            ScreenTracking.onScreenPause(screenName)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Return true to consume the back press and skip the default pop.
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    fun navTo(currentId: Int, direction: NavDirections) {
        // Navigates only while the current destination is still currentId. A second tap after the
        // first navigation has already moved on is ignored instead of calling navigate with an
        // action the new destination lacks.
        val isOnScreen = navController?.currentDestination?.id == currentId
        if (isOnScreen) navController?.navigate(direction)
    }

    fun popBackStack() {
        navController?.popBackStack()
    }
}
