package com.mathworks.installwizard.model;

import static org.junit.Assert.assertEquals;

import com.mathworks.install.AvailableProduct;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The product table of the product selection, as a screen reader reads it.
 */
public class AvailableProductTableFormatTest {

    @Test
    public void rowsAreAnnouncedWithTheirSelection() {
        final boolean[] selected = {false};
        final AvailableProduct product = (AvailableProduct) Proxy.newProxyInstance(AvailableProduct.class.getClassLoader(),
                new Class<?>[]{AvailableProduct.class}, (p, method, args) -> method.getName().equals("isSelected") ? selected[0] : "Core 1.0");
        final AvailableProductTableFormat format = new AvailableProductTableFormat(null, null);

        assertEquals("Core 1.0 " + AvailableProductTableFormat.NOT_CHECKED_SELECTED, format.getAccessibleName(product, 1));
        selected[0] = true;
        assertEquals("Core 1.0 " + AvailableProductTableFormat.CHECKED_SELECTED, format.getAccessibleName(product, 1));
    }
}
