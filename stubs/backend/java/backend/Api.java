// Stand-in for the app's back end, which can't be had here: the dispatch table of backend.Backend.
// Each path (lower-cased, any host, http or https) maps to one parameterised query over the H2 seed
// data (seed.sql); nothing is a canned answer. Every answer is a top-level JSON array; each top-level
// row also carries a running "$id". Dates come out as MM/dd/yyyy HH:mm:ss, amounts as JSON numbers.
//
// ===== Paths and the query keys the app sends them =====
//   /api/login (always [{"Status":"Unauthorized"}]), /api/dashboard (vdate), /api/head, /api/customers,
//   /api/headsummary, /api/ledger (Fromdate, Uptodate, Acno), /api/item, /api/itemscanbarcode (barcode),
//   /api/creditnote, /api/debitnote, /api/grouptrailbalance (uptodate), /api/monthlysale, /api/monthlypur,
//   /api/orderlist, /api/salesreturnlist, /api/customeroutstanding, /api/customeroutstandingbillbybill (Acno),
//   /api/customerwisesale, /api/sale (ACNO, Fromdate, Uptodate), /api/salebill (Billno), /api/purbill (Billno),
//   /api/purr, /api/salr, /api/stockorderlevel, /api/vouchers (Fromdate, Uptodate).
//   Bill amounts: TOTAL = sum of line amounts (qty x rate less line disc %, before tax); DISCOUNT = TOTAL x
//   DISC_RATE %; BAMT = TOTAL - DISCOUNT + CGST + SGST + IGST + FRIGHT + OTHER + SCHARGE + ROUNDOFF (the
//   bill amount, rounded to the rupee); RECAMT = received (paid) against the bill; BALAMT = BAMT - RECAMT.
//   Ledger: Opn = balance before Fromdate (debit positive); AccountName/AccountCode = contra account.
//   Dashboard: [0] Cash & Bank, [1] Sundry Debtors, [2] Sundry Creditors, [3] Expenses, as of vdate.
//   Salebill answers sale and sales-return bills, Purbill purchase and purchase-return bills.
//
// ===== Paths whose answers this stand-in lays out itself (host api.example) =====
// All take LICID (any value); Fromdate/Uptodate (yyyy-MM-dd or yyyy-M-d) are optional filters where listed.
//   GET /api/brands?LICID=            BrandAdapter/GroupItem       [{CODE, NAME, ITEMS}]  (item count)
//   GET /api/categories?LICID=        CategoryAdapter/Label        [{CODE, NAME, ITEMS}]
//   GET /api/suppliers?LICID=         SupplierAdapter              same keys as /api/customers: Id, ACNAME, ACNO,
//        MNO, PHNO, EMAIL, AREA, ADD1, ADD2, ADD3, DR, CR, REMARK, GNAME, SName, ACCOUNTNO, IFSC, BRANCH,
//        CARDID, SERVICESCHARGES, RegistationType
//   GET /api/receipts?LICID=[&ACNO=][&Fromdate=&Uptodate=]   ReceiptAdapter/ReceiptDetailAdapter
//        [{RECNO, VDATE, ACNAME, ACNO, MODE, CHQNO, AMOUNT, CASHAC, NARR,
//          Details:[{BILLNO, BILLDATE, BAMT, RECAMT, BALAMT}]}]  (Details: bills this receipt settles,
//          RECAMT = part settled by it, BALAMT = bill balance now; [] for an on-account receipt)
//   GET /api/payments?LICID=[&ACNO=][&Fromdate=&Uptodate=]   PaymentAdapter/PaymentDetailAdapter
//        [{PAYNO, VDATE, ACNAME, ACNO, MODE, CHQNO, AMOUNT, CASHAC, NARR,
//          Details:[{BILLNO, BILLDATE, BAMT, PAYAMT, BALAMT}]}]  (expense payments have Details [])
//   GET /api/daybook?LICID=&Fromdate=&Uptodate=   BookAdapter/DayBookGroup/BookEntry: one row per day with
//        cash or bank movement: [{VDATE, OPENING, CLOSING, ENTRIES:[{ACNAME, ACNO, VNO, VTYPE, RECEIPT,
//        PAYMENT, NARR, CASHAC}]}]; OPENING/CLOSING = cash + bank balance before / at the end of the day,
//        CLOSING = OPENING + sum RECEIPT - sum PAYMENT.
//   GET /api/trailbalance?LICID=&uptodate=   TrailBalanceAdapter/ReportRow2 (per account, as of uptodate)
//        [{ACNAME, ACNO, GNAME, OPNAmt, DRAmt, CRAmt, Closing}]  Closing = OPNAmt + DRAmt - CRAmt
//   GET /api/datewisesale?LICID=[&Fromdate=&Uptodate=]   SalesAdapter2/SaleRecord  [{VDATE, Amount, Bills}]
//   GET /api/pur?LICID=[&ACNO=][&Fromdate=&Uptodate=]   PurchaseInvoiceAdapter (purchase invoice register,
//        ascending): BILLNO, VDATE, PBILLNO, PBILLDATE, PONO, PODATE, ACNAME, ACNO, SR, TOTAL, DISC_AMT,
//        PDISC, FRIGHT, OTHER, DRCR, CGSTAMT, SGSTAMT, IGSTAMT, SCHARGE, ROUNDOFF, BAMT, RECAMT, BALAMT,
//        pamt_type ("C" credit / "P" cash), plus the /api/sale keys and Sld:[{Iname, Qnty, Free, Rate, Disc,
//        Total, Tax}] (/api/Purbill?Billno= gives the same for one bill)
//   GET /api/vendorwisepur?LICID=[&Fromdate=&Uptodate=]   VendorPurchaseAdapter/ContactInfo
//        [{ACNAME, ACNO, Amount, Bills}]  (like /api/customerwisesale)
//   GET /api/datewisepur?LICID=[&Fromdate=&Uptodate=]   DatewisePurchaseAdapter/PurchaseItem [{VDATE, Amount, Bills}]
//   GET /api/supplieroutstanding?LICID=   SupplierOutstandingAdapter/CodeNameRecord
//        [{AcName, AcNo, LedgerBalance, billbybillBalance}]  (credit balance positive)
//   GET /api/supplieroutstandingbillbybill?LICID=&Acno=   open purchase bills, keys as
//        /api/Customeroutstandingbillbybill: [{AcName, Acno, Balamt, Billno, Date, LedgerBalance, Bamt, Recamt}]
//        (Recamt = paid)
//   GET /api/stocksummary?LICID=   StockSummaryAdapter/LabelRecord
//        [{ICODE, INAME, Category, COMPANY, TotalBatch, CurrentQty}]  (TotalBatch = stock lots: opening lot
//        + purchase receipts)
package backend;

import java.sql.SQLException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Api {
    interface Handler {
        List<Map<String, Object>> answer(Params p) throws SQLException;
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();

    private Api() {
    }

    /** The answer rows for a lower-cased path, or null for an unknown path. */
    static List<Map<String, Object>> answer(String path, Params p) throws SQLException {
        Handler h = ROUTES.get(path);
        return h == null ? null : h.answer(p);
    }

    private static void route(String path, Handler h) {
        ROUTES.put(path, h);
    }

    private static LocalDate from(Params p) {
        return p.date("Fromdate", Params.EARLIEST);
    }

    private static LocalDate upto(Params p) {
        return p.date("Uptodate", Params.LATEST);
    }

    /** Balance of account alias a (debit positive) up to and including the date parameter. */
    private static final String BAL = "(a.opdr - a.opcr + COALESCE((SELECT SUM(q.dr - q.cr) FROM posting q"
            + " WHERE q.acno = a.acno AND q.vdate <= ?), 0))";

    private static final String LOGIN = "SELECT CAST('Unauthorized' AS VARCHAR) AS \"Status\"";

    private static final String DASHBOARD = """
            SELECT s.name AS "Name", x.acname AS "Heads.AcName", x.acno AS "Heads.AcNo", x.amount AS "Heads.Amount"
            FROM dash_slot s LEFT JOIN (
              SELECT g.dash, a.acname, a.acno, CAST(CASE WHEN g.nature IN ('A', 'E') THEN 1 ELSE -1 END * %s
                AS DECIMAL(14,2)) AS amount
              FROM account a JOIN acgroup g ON g.gcode = a.gcode WHERE g.dash IS NOT NULL) x
              ON x.dash = s.slot AND x.amount > 0
            ORDER BY s.slot, x.acno""".formatted(BAL);

    private static final String HEADS = """
            SELECT a.id AS "Id", a.acname AS "ACNAME", a.mno AS "MNO", r.name AS "AREA", a.acno AS "ACNO",
              a.email AS "EMAIL", a.phno AS "PHNO", a.add1 AS "ADD1", a.add2 AS "ADD2", a.add3 AS "ADD3",
              a.opdr AS "DR", a.opcr AS "CR", a.remark AS "REMARK", g.gname AS "GNAME", a.sname AS "SName",
              a.bankacno AS "ACCOUNTNO", a.ifsc AS "IFSC", a.branch AS "BRANCH", a.cardid AS "CARDID",
              a.scharge AS "SERVICESCHARGES", a.regtype AS "RegistationType"
            FROM account a JOIN acgroup g ON g.gcode = a.gcode LEFT JOIN area r ON r.areaid = a.areaid
            WHERE (CAST(? AS VARCHAR) IS NULL OR a.gcode = ?) ORDER BY a.acname""";

    private static final String HEADSUMMARY = """
            SELECT acname AS "ACNAME", acno AS "ACNO", CAST(ABS(bal) AS DECIMAL(14,2)) AS "Balance", area AS "Area",
              CASE WHEN bal >= 0 THEN 'Dr' ELSE 'Cr' END AS "Mode"
            FROM (SELECT a.acname, a.acno, r.name AS area, %s AS bal
                  FROM account a LEFT JOIN area r ON r.areaid = a.areaid) t
            ORDER BY acname""".formatted(BAL);

    private static final String LEDGER = """
            SELECT CAST(a.opdr - a.opcr + COALESCE((SELECT SUM(q.dr - q.cr) FROM posting q
                WHERE q.acno = a.acno AND q.vdate < ?), 0) AS DECIMAL(14,2)) AS "Opn",
              '' AS "STS", p.vdate AS "RefDate", p.billno AS "Billno", CASE WHEN p.dr > 0 THEN 'Dr' ELSE 'Cr' END AS "Mode",
              p.narr2 AS "Narr2", p.vtype AS "VType", p.narr1 AS "Narr1", p.vno AS "VNo", p.dr AS "DrAmt",
              p.cr AS "CrAmt", p.vdate AS "Date", c.acname AS "AccountName", p.contra AS "AccountCode"
            FROM posting p JOIN account a ON a.acno = p.acno LEFT JOIN account c ON c.acno = p.contra
            WHERE UPPER(p.acno) = UPPER(?) AND p.vdate BETWEEN ? AND ?
            ORDER BY p.vdate, p.vno, p.seq""";

    private static final String ITEMS = """
            SELECT i.itemid AS "ItemId", i.iname AS "INAME", i.icode AS "ICODE", s.qty AS "Stock", g.name AS "IGROUP",
              b.name AS "COMPANY", i.minqty AS "MINQty", i.maxqty AS "MAXQty", i.stax AS "STAX", i.ptax AS "PTAX",
              i.boxsize AS "BoxSize", i.unit AS "UNIT", i.srate AS "SRATE", i.prate AS "PRATE", i.lotno AS "LOTNO",
              i.rate1 AS "RATE1", i.hsn AS "SName", i.itemdisc AS "ItemDisc", i.descr AS "REMARK1", '' AS "REMARK2",
              '' AS "REMARK3", '' AS "REMARK4", '' AS "REMARK5", '' AS "REMARK6", i.barcode AS "BARCODE",
              '' AS "IMAGEPATH", i.mrp AS "MRP"
            FROM item i JOIN item_stock s ON s.itemid = i.itemid JOIN itemgroup g ON g.groupid = i.groupid
              JOIN brand b ON b.brandid = i.brandid
            WHERE (CAST(? AS VARCHAR) IS NULL OR i.barcode = ?) ORDER BY i.iname""";

    private static final String NOTES = """
            SELECT a.acname AS "ACNAME", n.acno AS "ACNO", n.amount AS "Amount", n.noteno AS "%1$sNoteNo",
              c.acname AS "%1$sBy", n.vdate AS "Date", n.shortnarr AS "ShortNarration", n.remark AS "Remark"
            FROM note n JOIN account a ON a.acno = n.acno JOIN account c ON c.acno = n.contra
            WHERE n.ntype = ? ORDER BY n.vdate, n.noteno""";

    /** Per account as of the date: %1$s prefix for the account columns, %2$s group column name. */
    private static final String TRIAL = """
            SELECT g.gname AS "%2$s", a.acname AS "%1$sACNAME", a.acno AS "%1$sACNO",
              CAST(a.opdr - a.opcr AS DECIMAL(14,2)) AS "%1$sOPNAmt", COALESCE(t.dr, 0) AS "%1$sDRAmt",
              COALESCE(t.cr, 0) AS "%1$sCRAmt", CAST(a.opdr - a.opcr + COALESCE(t.dr, 0) - COALESCE(t.cr, 0)
                AS DECIMAL(14,2)) AS "%1$sClosing"
            FROM account a JOIN acgroup g ON g.gcode = a.gcode
              LEFT JOIN (SELECT acno, SUM(dr) AS dr, SUM(cr) AS cr FROM posting WHERE vdate <= ? GROUP BY acno) t
              ON t.acno = a.acno
            WHERE a.opdr <> 0 OR a.opcr <> 0 OR t.acno IS NOT NULL
            ORDER BY g.sortno, a.acname""";

    private static final String MONTHLY = """
            SELECT YEAR(vdate) AS "Year", FORMATDATETIME(MIN(vdate), 'MMM', 'en') AS "Month",
              CAST(SUM(bamt) AS DECIMAL(14,2)) AS "Amount", COUNT(*) AS "Bills"
            FROM bill_v WHERE btype = ? GROUP BY YEAR(vdate), MONTH(vdate) ORDER BY YEAR(vdate), MONTH(vdate)""";

    private static final String ORDERS = """
            SELECT o.orderno AS "Orderno", o.orderby AS "Orderby", o.odate AS "OrderDate", a.acname AS "Customer",
              o.acno AS "ACNO", CAST(SUM(l.amt + ROUND(l.amt * l.taxrate / 100, 2)) OVER (PARTITION BY o.orderno)
                AS DECIMAL(14,2)) AS "Bamt",
              i.iname AS "Isld.Iname", g.name AS "Isld.Itemcategory", l.rate AS "Isld.Rate", l.qnty AS "Isld.Qnty",
              CAST(l.amt AS DECIMAL(14,2)) AS "Isld.Total", l.disc AS "Isld.Disc",
              CAST(ROUND(l.amt * l.taxrate / 100, 2) AS DECIMAL(14,2)) AS "Isld.Tax"
            FROM sorder o JOIN account a ON a.acno = o.acno
              JOIN (SELECT x.*, ROUND(x.qnty * x.rate * (100 - x.disc) / 100, 2) AS amt FROM sorder_line x) l
                ON l.orderno = o.orderno
              JOIN item i ON i.itemid = l.itemid JOIN itemgroup g ON g.groupid = i.groupid
            WHERE o.otype = ? ORDER BY o.odate, o.orderno, l.sr""";

    /** Params: sign (1 debtors, -1 creditors), date, bill type, group code. */
    private static final String OUTSTANDING = """
            SELECT a.acname AS "AcName", a.acno AS "AcNo", CAST(CAST(? AS INT) * %s AS DECIMAL(14,2)) AS "LedgerBalance",
              CAST(COALESCE((SELECT SUM(b.bamt - b.recamt) FROM bill_v b WHERE b.acno = a.acno AND b.btype = ?
                AND b.bamt > b.recamt), 0) AS DECIMAL(14,2)) AS "billbybillBalance"
            FROM account a WHERE a.gcode = ? ORDER BY a.acname""".formatted(BAL);

    /** Params: sign, date, bill type, account. */
    private static final String BILL_BY_BILL = """
            SELECT a.acname AS "AcName", a.acno AS "Acno", CAST(b.bamt - b.recamt AS DECIMAL(14,2)) AS "Balamt",
              b.billno AS "Billno", b.vdate AS "Date", CAST(CAST(? AS INT) * %s AS DECIMAL(14,2)) AS "LedgerBalance",
              b.bamt AS "Bamt", b.recamt AS "Recamt"
            FROM bill_v b JOIN account a ON a.acno = b.acno
            WHERE b.btype = ? AND UPPER(b.acno) = UPPER(?) AND b.bamt > b.recamt
            ORDER BY b.vdate, b.billno""".formatted(BAL);

    /** Params: bill type, from, to. Rows per party. */
    private static final String PARTYWISE = """
            SELECT a.acname AS "ACNAME", a.acno AS "ACNO", CAST(SUM(b.bamt) AS DECIMAL(14,2)) AS "Amount",
              COUNT(*) AS "Bills"
            FROM bill_v b JOIN account a ON a.acno = b.acno
            WHERE b.btype = ? AND b.vdate BETWEEN ? AND ?
            GROUP BY a.acname, a.acno ORDER BY a.acname""";

    /** Params: bill type, from, to. Rows per day. */
    private static final String DATEWISE = """
            SELECT vdate AS "VDATE", CAST(SUM(bamt) AS DECIMAL(14,2)) AS "Amount", COUNT(*) AS "Bills"
            FROM bill_v WHERE btype = ? AND vdate BETWEEN ? AND ? GROUP BY vdate ORDER BY vdate""";

    /** Bill register with lines. Params: type, type, acno, acno, billno, billno, from, to. */
    private static final String BILLS = """
            SELECT a.acname AS "ACNAME", b.acno AS "ACNO", b.billno AS "BILLNO", b.vdate AS "VDATE", b.sr AS "SR",
              b.total AS "TOTAL", b.pamt_type AS "pamt_type", b.pamt_type AS "PAMT_TYPE", b.sman AS "SMAN",
              b.ordno AS "ORDNO", b.orddate AS "ORDDATE", b.ordno AS "PONO", b.orddate AS "PODATE",
              b.refno AS "REFNO", COALESCE(b.refdate, b.vdate) AS "REFDATE", b.refno AS "PBILLNO",
              COALESCE(b.refdate, b.vdate) AS "PBILLDATE", b.lrno AS "LRNO",
              CASE WHEN b.lrno <> '' THEN b.vdate END AS "LRDATE", DATEADD('DAY', b.duedays, b.vdate) AS "DUEDATE",
              b.transport AS "TRANSPORT", b.dpname AS "DPNAME", b.disc_rate AS "DISC_RATE", b.disc_rate AS "PDISC",
              b.discount AS "DISCOUNT", b.discount AS "DISC_AMT", b.fright AS "FRIGHT",
              CASE WHEN b.other < 0 THEN 'Cr' ELSE 'Dr' END AS "DRCR", b.other AS "OTHER", b.cgstamt AS "CGSTAMT",
              b.sgstamt AS "SGSTAMT", b.igstamt AS "IGSTAMT", b.scharge AS "SCHARGE", b.roundoff AS "ROUNDOFF",
              b.bamt AS "BAMT", b.recamt AS "RECAMT", CAST(b.bamt - b.recamt AS DECIMAL(14,2)) AS "BALAMT",
              b.remark AS "REMARK",
              l.itemid AS "Sld.ItemId", i.iname AS "Sld.Iname", l.qnty AS "Sld.Qnty", l.free AS "Sld.Free",
              l.rate AS "Sld.Rate", l.disc AS "Sld.Disc",
              CAST(ROUND(l.qnty * l.rate * (100 - l.disc) / 100, 2) AS DECIMAL(14,2)) AS "Sld.Total",
              CAST(ROUND(ROUND(l.qnty * l.rate * (100 - l.disc) / 100, 2) * l.taxrate / 100, 2) AS DECIMAL(14,2))
                AS "Sld.Tax"
            FROM bill_v b JOIN account a ON a.acno = b.acno
              LEFT JOIN bill_line l ON l.billno = b.billno LEFT JOIN item i ON i.itemid = l.itemid
            WHERE b.btype IN (?, ?) AND (CAST(? AS VARCHAR) IS NULL OR UPPER(b.acno) = UPPER(?))
              AND (CAST(? AS VARCHAR) IS NULL OR UPPER(b.billno) = UPPER(?)) AND b.vdate BETWEEN ? AND ?
            ORDER BY b.vdate, b.billno, l.sr""";

    private static final String STOCK_ORDER = """
            SELECT i.icode AS "ICODE", i.iname AS "INAME", g.name AS "Category", i.minqty AS "MinLevel",
              s.qty AS "CurrentQty", i.maxqty - s.qty AS "OrderQty"
            FROM item i JOIN item_stock s ON s.itemid = i.itemid JOIN itemgroup g ON g.groupid = i.groupid
            WHERE s.qty < i.minqty ORDER BY i.iname""";

    private static final String STOCK_SUMMARY = """
            SELECT i.icode AS "ICODE", i.iname AS "INAME", g.name AS "Category", b.name AS "COMPANY",
              s.batches AS "TotalBatch", s.qty AS "CurrentQty"
            FROM item i JOIN item_stock s ON s.itemid = i.itemid JOIN itemgroup g ON g.groupid = i.groupid
              JOIN brand b ON b.brandid = i.brandid
            ORDER BY i.iname""";

    private static final String VOUCHERS = """
            SELECT a.acname AS "AccountName", p.vdate AS "Date", p.vno AS "VoucherNo", p.vtype AS "VoucherType",
              p.narr1 AS "Narr1", p.cr AS "CrAmt", p.dr AS "DrAmt", c.acname AS "Narr2", p.billno AS "Billno",
              p.acno AS "AccountCode", p.book AS "Book"
            FROM posting p JOIN account a ON a.acno = p.acno LEFT JOIN account c ON c.acno = p.contra
            WHERE p.vdate BETWEEN ? AND ? ORDER BY p.vdate, p.vno, p.seq""";

    /** %1$s: RECNO/PAYNO, %2$s: RECAMT/PAYAMT. Params: type, acno, acno, from, to. */
    private static final String CASH_VOUCHERS = """
            SELECT v.vno AS "%1$s", v.vdate AS "VDATE", a.acname AS "ACNAME", v.acno AS "ACNO", v.mode AS "MODE",
              v.chqno AS "CHQNO", v.amount AS "AMOUNT", c.acname AS "CASHAC", v.narr AS "NARR",
              x.billno AS "Details.BILLNO", b.vdate AS "Details.BILLDATE", b.bamt AS "Details.BAMT",
              x.amount AS "Details.%2$s", CAST(b.bamt - b.recamt AS DECIMAL(14,2)) AS "Details.BALAMT"
            FROM cashvch v JOIN account a ON a.acno = v.acno JOIN account c ON c.acno = v.cashac
              LEFT JOIN alloc x ON x.vno = v.vno LEFT JOIN bill_v b ON b.billno = x.billno
            WHERE v.vtype = ? AND (CAST(? AS VARCHAR) IS NULL OR UPPER(v.acno) = UPPER(?)) AND v.vdate BETWEEN ? AND ?
            ORDER BY v.vdate, v.vno, x.billno""";

    /** Cash and bank balance (debit positive) of all cash/bank accounts before the day %s. */
    private static final String CASH_BAL = """
            ((SELECT SUM(a2.opdr - a2.opcr) FROM account a2 JOIN acgroup g2 ON g2.gcode = a2.gcode WHERE g2.cash)
              + COALESCE((SELECT SUM(p2.dr - p2.cr) FROM posting p2 JOIN account a2 ON a2.acno = p2.acno
                JOIN acgroup g2 ON g2.gcode = a2.gcode WHERE g2.cash AND p2.vdate %s p.vdate), 0))""";

    private static final String DAYBOOK = """
            SELECT p.vdate AS "VDATE", CAST(%s AS DECIMAL(14,2)) AS "OPENING", CAST(%s AS DECIMAL(14,2)) AS "CLOSING",
              a.acname AS "ENTRIES.ACNAME", p.acno AS "ENTRIES.ACNO", p.vno AS "ENTRIES.VNO", p.vtype AS "ENTRIES.VTYPE",
              p.cr AS "ENTRIES.RECEIPT", p.dr AS "ENTRIES.PAYMENT", p.narr1 AS "ENTRIES.NARR", c.acname AS "ENTRIES.CASHAC"
            FROM posting p JOIN account a ON a.acno = p.acno JOIN acgroup g ON g.gcode = a.gcode
              JOIN account c ON c.acno = p.contra JOIN acgroup cg ON cg.gcode = c.gcode
            WHERE cg.cash AND NOT g.cash AND p.vdate BETWEEN ? AND ?
            ORDER BY p.vdate, p.vno, p.seq""".formatted(CASH_BAL.formatted("<"), CASH_BAL.formatted("<="));

    /** %1$s: brand or itemgroup, %2$s: its id column. */
    private static final String ITEM_LABELS = """
            SELECT t.%2$s AS "CODE", t.name AS "NAME", COUNT(i.itemid) AS "ITEMS"
            FROM %1$s t LEFT JOIN item i ON i.%2$s = t.%2$s GROUP BY t.%2$s, t.name ORDER BY t.name""";

    private static List<Map<String, Object>> bills(Params p, String type1, String type2, boolean byAcno,
            boolean byBillno) throws SQLException {
        String acno = byAcno ? p.get("ACNO") : null;
        String billno = byBillno ? p.get("Billno") : null;
        if (byBillno && billno == null) {
            return List.of();
        }
        return Db.nest(Db.query(BILLS, type1, type2, acno, acno, billno, billno, from(p), upto(p)));
    }

    static {
        route("/api/login", p -> Db.query(LOGIN));
        route("/api/dashboard", p -> Db.nest(Db.query(DASHBOARD, p.date("vdate", LocalDate.now()))));
        route("/api/head", p -> Db.query(HEADS, null, null));
        route("/api/customers", p -> Db.query(HEADS, "SD", "SD"));
        route("/api/suppliers", p -> Db.query(HEADS, "SC", "SC"));
        route("/api/headsummary", p -> Db.query(HEADSUMMARY, LocalDate.now()));
        route("/api/ledger", p -> {
            LocalDate from = p.date("Fromdate", LocalDate.now().minusMonths(1));
            return Db.query(LEDGER, from, p.get("Acno"), from, p.date("Uptodate", LocalDate.now()));
        });
        route("/api/item", p -> Db.query(ITEMS, null, null));
        route("/api/itemscanbarcode", p -> p.get("barcode") == null ? List.of()
                : Db.query(ITEMS, p.get("barcode"), p.get("barcode")));
        route("/api/creditnote", p -> Db.query(NOTES.formatted("Credit"), "C"));
        route("/api/debitnote", p -> Db.query(NOTES.formatted("Debit"), "D"));
        route("/api/grouptrailbalance", p -> Db.nest(Db.query(TRIAL.formatted("Details.", "Groups"),
                p.date("uptodate", LocalDate.now()))));
        route("/api/trailbalance", p -> Db.query(TRIAL.formatted("", "GNAME"), p.date("uptodate", LocalDate.now())));
        route("/api/monthlysale", p -> Db.query(MONTHLY, "S"));
        route("/api/monthlypur", p -> Db.query(MONTHLY, "P"));
        route("/api/orderlist", p -> Db.nest(Db.query(ORDERS, "O")));
        route("/api/salesreturnlist", p -> Db.nest(Db.query(ORDERS, "R")));
        route("/api/customeroutstanding", p -> Db.query(OUTSTANDING, 1, LocalDate.now(), "S", "SD"));
        route("/api/customeroutstandingbillbybill", p -> Db.query(BILL_BY_BILL, 1, LocalDate.now(), "S", p.get("Acno")));
        route("/api/supplieroutstanding", p -> Db.query(OUTSTANDING, -1, LocalDate.now(), "P", "SC"));
        route("/api/supplieroutstandingbillbybill", p -> Db.query(BILL_BY_BILL, -1, LocalDate.now(), "P", p.get("Acno")));
        route("/api/customerwisesale", p -> Db.query(PARTYWISE, "S", from(p), upto(p)));
        route("/api/vendorwisepur", p -> Db.query(PARTYWISE, "P", from(p), upto(p)));
        route("/api/datewisesale", p -> Db.query(DATEWISE, "S", from(p), upto(p)));
        route("/api/datewisepur", p -> Db.query(DATEWISE, "P", from(p), upto(p)));
        route("/api/sale", p -> bills(p, "S", "S", true, false));
        route("/api/pur", p -> bills(p, "P", "P", true, false));
        route("/api/purr", p -> bills(p, "PR", "PR", true, false));
        route("/api/salr", p -> bills(p, "SR", "SR", true, false));
        route("/api/salebill", p -> bills(p, "S", "SR", false, true));
        route("/api/purbill", p -> bills(p, "P", "PR", false, true));
        route("/api/stockorderlevel", p -> Db.query(STOCK_ORDER));
        route("/api/stocksummary", p -> Db.query(STOCK_SUMMARY));
        route("/api/vouchers", p -> Db.query(VOUCHERS, p.date("Fromdate", LocalDate.now().minusMonths(1)),
                p.date("Uptodate", LocalDate.now())));
        route("/api/receipts", p -> Db.nest(Db.query(CASH_VOUCHERS.formatted("RECNO", "RECAMT"), "R",
                p.get("ACNO"), p.get("ACNO"), from(p), upto(p))));
        route("/api/payments", p -> Db.nest(Db.query(CASH_VOUCHERS.formatted("PAYNO", "PAYAMT"), "P",
                p.get("ACNO"), p.get("ACNO"), from(p), upto(p))));
        route("/api/daybook", p -> Db.nest(Db.query(DAYBOOK, from(p), upto(p))));
        route("/api/brands", p -> Db.query(ITEM_LABELS.formatted("brand", "brandid")));
        route("/api/categories", p -> Db.query(ITEM_LABELS.formatted("itemgroup", "groupid")));
    }
}
