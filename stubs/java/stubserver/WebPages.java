// The replacement server's plain web pages under /web that the app opens in its web views (see StubServer):
// privacy policy, terms of use, FAQ, the user guide and its detail pages, the store's customer service
// and terms, and the payment result pages that the payment and store flows end on (each tells the payment
// screens its page type). The checkout, store and VIP pages are MoreRoutes'.
package stubserver;

final class WebPages {
    /** The user guide's topics: detail page number and title. */
    private static final String[][] GUIDE = {{"1", "How to find a doctor"}, {"7", "How to chat"}, {"12", "How to record a measurement"}};

    private WebPages() {
    }

    static void register(StubServer server) {
        text(server, "/web/privacy", "Privacy policy", "We keep your account and health records to provide the service, and share them only with the doctors you authorize.");
        text(server, "/web/term", "Terms of use", "By using the app you agree to use it for your own health care and to keep your password secret.");
        text(server, "/web/qa", "FAQ", "<b>How do I add a doctor?</b> Search for the doctor and tap Add.<br><b>How do I buy points?</b> Open My account and choose Buy points.");
        text(server, "/web/dho-store/customer-service", "Customer service", "Write to the store's customer service from your order page, or call the clinic.");
        text(server, "/web/dho-store/term-of-use", "Store terms of use", "Orders are confirmed once paid; paid orders are shipped within 7 days.");
        payment(server, "/web/payment-success", "Payment successful", "Thank you: your payment was received.", 10);
        payment(server, "/web/point", "Payment successful", "Thank you: your payment was received.", 10);
        payment(server, "/web/payment-failed", "Payment failed", "The payment was not made. Nothing was charged.", 11);
        payment(server, "/web/payment-expired", "Payment expired", "The payment time ran out. Nothing was charged.", 11);
        payment(server, "/web/PaymentReturn", "Payment", "Returning to the app.", 0);
        // the guide lists its topics; each opens its detail page through the page's bridge "interface"
        server.page("/web/question-for-member", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String page = path.substring("/web/question-for-member".length()).replace("/", "");
            for (String[] topic : GUIDE) {
                if (topic[0].equals(page)) {
                    StubServer.sendPage(exchange, topic[1], "<p>Step by step: " + topic[1].toLowerCase(java.util.Locale.ROOT) + ".</p>");
                    return;
                }
            }
            StringBuilder list = new StringBuilder();
            for (String[] topic : GUIDE) {
                list.append("<p><a href=\"javascript:interface.gotoUserGuideDetailWithUrlAndTitle('").append(server.getBaseUrl())
                        .append("/web/question-for-member/").append(topic[0]).append("', '").append(topic[1]).append("')\">")
                        .append(topic[1]).append("</a></p>");
            }
            StubServer.sendPage(exchange, "User guide", list.toString());
        });
    }

    private static void text(StubServer server, String path, String title, String text) {
        server.page(path, exchange -> StubServer.sendPage(exchange, title, "<p>" + text + "</p>"));
    }

    private static void payment(StubServer server, String path, String title, String text, int type) {
        server.page(path, exchange -> StubServer.sendPage(exchange, title, "<p>" + text + "</p>" + pageType(type)));
    }

    /** The script of a page the payment screens load: once it has loaded they ask its getPageTypeDHO() and act on the
     *  type through their bridge "Mobile": 10 paid (success, the screen closes), 11 failed (it closes without a result),
     *  0 any other page (the screen stays and waits). */
    static String pageType(int type) {
        return "<script>function getPageTypeDHO() { return " + type + "; }</script>";
    }
}
