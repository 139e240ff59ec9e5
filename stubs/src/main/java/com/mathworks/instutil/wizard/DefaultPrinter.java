/* Replacement for the outside installer-utility class DefaultPrinter: prints a component with java.awt.print after the print dialog. */
package com.mathworks.instutil.wizard;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.text.JTextComponent;

/**
 * Text is printed page by page; any other component is scaled down to fit one page.
 */
public final class DefaultPrinter implements Printer {
    private final ExceptionHandler exceptionHandler;

    public DefaultPrinter(ExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    public void print(Component component) {
        try {
            if (component instanceof JTextComponent) {
                ((JTextComponent) component).print();
                return;
            }
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintable(new ComponentPrintable(component));
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException e) {
            exceptionHandler.handleException(e);
        }
    }

    private static final class ComponentPrintable implements Printable {
        private final Component component;

        ComponentPrintable(Component component) {
            this.component = component;
        }

        public int print(Graphics graphics, PageFormat format, int pageIndex) {
            if (pageIndex > 0) {
                return NO_SUCH_PAGE;
            }
            Graphics2D g = (Graphics2D) graphics;
            g.translate(format.getImageableX(), format.getImageableY());
            double scale = Math.min(1.0, Math.min(format.getImageableWidth() / component.getWidth(),
                                                  format.getImageableHeight() / component.getHeight()));
            g.scale(scale, scale);
            component.printAll(g);
            return PAGE_EXISTS;
        }
    }
}
