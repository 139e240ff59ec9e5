/*
 * The product list a selection panel works on: what is available, single and bulk selection
 * toggles, checks for local, downloadable, controlling and previously downloaded products, and
 * registration of observers.
 */
package com.mathworks.wizard.model;

import com.mathworks.wizard.WizardObserver;

import java.util.Collection;

public interface ProductModel<T> {
    Collection<T> getAvailable();

    boolean anySelected();

    void toggleSelectAll();

    void toggleSelect(T data);

    boolean isAnyControllingProductSelected();

    boolean isAnyDownloadableProductAvailable();

    void setSelected(T data, boolean select);

    void selectAllLatest();

    void selectAllLocal();

    void addObserver(WizardObserver listener);

    boolean multipleProductVersionsAvailable();

    boolean isAnyLocalProductAvailable();

    boolean isAnyProductPreviouslyDownloaded();

    boolean allLatestSelected();
}
