/*
 * Builds the home screen from the activity's composition root and passes lifecycle, result and
 * permission callbacks on to its controller. onCreateView must run first. It creates the view and
 * the controller, then binds the view, a language model, a fresh rich text model and two ad
 * controllers. The full-screen ad controller is shared: it is bound to the home controller, used
 * to build the home-screen ad controller, and also gets onStart from this fragment directly.
 */
package com.velvirel.speechToText.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velvirel.speechToText.common.CompositionRoot;
import com.velvirel.speechToText.controllers.adController.FullScreenAdController;
import com.velvirel.speechToText.controllers.fragmentController.HomeScreenController;
import com.velvirel.speechToText.factory.ActivityControllerFactory;
import com.velvirel.speechToText.models.RichTextModel;
import com.velvirel.speechToText.tasks.utilityTasks.CachingHelper;
import com.velvirel.speechToText.ui.activities.BaseActivity;
import com.velvirel.speechToText.ui.views.screenViews.HomeScreenView;

/**
 * The home screen: makes its view and controller and passes the lifecycle on to the controller.
 */
public class HomeScreenFragment extends Fragment {

    private HomeScreenController controller;
    private FullScreenAdController fullScreenAdController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException.
        CompositionRoot compositionRoot = ((BaseActivity) requireActivity()).getCompositionRoot();
        HomeScreenView screenView = compositionRoot.getViewFactory().getHomeScreenView(container);
        ActivityControllerFactory controllerFactory = compositionRoot.getActivityControllerFactory();

        controller = controllerFactory.getHomeScreenController();
        controller.bindView(screenView);
        controller.bindLanguageModel(CachingHelper.getLastChosenLanguage(requireContext()));
        // Each new view starts with a new, empty RichTextModel.
        controller.bindRichTextModel(new RichTextModel());
        fullScreenAdController = controllerFactory.getFullScreenAdController();
        controller.bindFullScreenAdController(fullScreenAdController);
        controller.bindHomeScreenAdController(controllerFactory.getHomeScreenAdController(fullScreenAdController));
        return screenView.getRootView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the view, so the controller can reach its widgets
        // here.
        controller.onCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        controller.onStart();
        // The shared ad controller is started after the home controller.
        fullScreenAdController.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        controller.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.onDestroy();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on unchanged; the controller decides which request codes it handles.
        controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on unchanged; the controller matches the request code.
        controller.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Not an override, because Fragment has no back callback; whatever handles the back press must
     * call this.
     */
    public void onBackPressed() {
        controller.onBackPressed();
    }
}
