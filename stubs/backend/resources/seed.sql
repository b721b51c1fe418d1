-- Stand-in for the app's back end, which can't be had here: schema and seed data of the in-memory
-- H2 database behind backend.Backend. One company; every date is relative to CURRENT_DATE so the
-- app's default ranges (last month..today) always find rows. Amounts of bills, balances, stock and
-- ledger postings are not stored: the views below compute them from the rows.
DROP ALL OBJECTS;

CREATE TABLE company(id INT PRIMARY KEY, name VARCHAR(80) NOT NULL, gstin VARCHAR(20), cash_acno VARCHAR(10) NOT NULL);
-- nature: A asset, L liability, I income, E expense; cash = cash-in-hand / bank group
CREATE TABLE acgroup(gcode VARCHAR(8) PRIMARY KEY, gname VARCHAR(60) NOT NULL, nature CHAR(1) NOT NULL,
  sortno INT NOT NULL, cash BOOLEAN DEFAULT FALSE NOT NULL, dash INT);
CREATE TABLE dash_slot(slot INT PRIMARY KEY, name VARCHAR(60) NOT NULL);
CREATE TABLE area(areaid INT PRIMARY KEY, name VARCHAR(60) NOT NULL);
CREATE TABLE account(acno VARCHAR(10) PRIMARY KEY, id INT NOT NULL UNIQUE, acname VARCHAR(80) NOT NULL,
  gcode VARCHAR(8) NOT NULL REFERENCES acgroup(gcode), areaid INT REFERENCES area(areaid), sname VARCHAR(20),
  add1 VARCHAR(80), add2 VARCHAR(80), add3 VARCHAR(80), phno VARCHAR(20), mno VARCHAR(20), email VARCHAR(80),
  opdr DECIMAL(14,2) DEFAULT 0 NOT NULL, opcr DECIMAL(14,2) DEFAULT 0 NOT NULL, remark VARCHAR(120),
  bankacno VARCHAR(30), ifsc VARCHAR(15), branch VARCHAR(60), cardid VARCHAR(20),
  scharge DECIMAL(6,2) DEFAULT 0 NOT NULL, regtype VARCHAR(20));
CREATE TABLE itemgroup(groupid INT PRIMARY KEY, name VARCHAR(60) NOT NULL);
CREATE TABLE brand(brandid INT PRIMARY KEY, name VARCHAR(60) NOT NULL);
CREATE TABLE item(itemid INT PRIMARY KEY, icode VARCHAR(10) NOT NULL, iname VARCHAR(80) NOT NULL,
  groupid INT NOT NULL REFERENCES itemgroup(groupid), brandid INT NOT NULL REFERENCES brand(brandid),
  unit VARCHAR(8), boxsize INT, hsn VARCHAR(10), srate DECIMAL(12,2), prate DECIMAL(12,2), rate1 DECIMAL(12,2),
  mrp DECIMAL(12,2), stax DECIMAL(5,2), ptax DECIMAL(5,2), itemdisc DECIMAL(5,2), barcode VARCHAR(20),
  minqty INT NOT NULL, maxqty INT NOT NULL, opstock INT NOT NULL, lotno VARCHAR(20), descr VARCHAR(120));
-- btype S sale, P purchase, SR sales return, PR purchase return; pamt_type C credit, P paid (cash)
CREATE TABLE bill_type(btype VARCHAR(2) PRIMARY KEY, vtype VARCHAR(20) NOT NULL, book VARCHAR(20) NOT NULL,
  goods_acno VARCHAR(10) NOT NULL, tax_acno VARCHAR(10) NOT NULL, party_dr BOOLEAN NOT NULL);
CREATE TABLE bill(billno VARCHAR(12) PRIMARY KEY, btype VARCHAR(2) NOT NULL REFERENCES bill_type(btype),
  vdate DATE NOT NULL, acno VARCHAR(10) NOT NULL REFERENCES account(acno), pamt_type CHAR(1) NOT NULL,
  refno VARCHAR(20), refdate DATE, sman VARCHAR(40), ordno VARCHAR(20), orddate DATE, lrno VARCHAR(20),
  transport VARCHAR(60), dpname VARCHAR(60), duedays INT DEFAULT 0 NOT NULL, disc_rate DECIMAL(5,2) DEFAULT 0 NOT NULL,
  fright DECIMAL(12,2) DEFAULT 0 NOT NULL, other DECIMAL(12,2) DEFAULT 0 NOT NULL,
  scharge DECIMAL(12,2) DEFAULT 0 NOT NULL, igst BOOLEAN DEFAULT FALSE NOT NULL, remark VARCHAR(120));
CREATE TABLE bill_line(billno VARCHAR(12) NOT NULL REFERENCES bill(billno), sr INT NOT NULL,
  itemid INT NOT NULL REFERENCES item(itemid), qnty INT NOT NULL, free INT DEFAULT 0 NOT NULL,
  rate DECIMAL(12,2) NOT NULL, disc DECIMAL(5,2) DEFAULT 0 NOT NULL, taxrate DECIMAL(5,2) NOT NULL,
  PRIMARY KEY(billno, sr));
-- receipts (R) and payments (P): acno = party or expense, cashac = cash or bank account
CREATE TABLE cashvch(vno VARCHAR(12) PRIMARY KEY, vtype CHAR(1) NOT NULL, vdate DATE NOT NULL,
  acno VARCHAR(10) NOT NULL REFERENCES account(acno), cashac VARCHAR(10) NOT NULL REFERENCES account(acno),
  amount DECIMAL(14,2) NOT NULL, mode VARCHAR(12) NOT NULL, chqno VARCHAR(20), narr VARCHAR(120));
CREATE TABLE alloc(vno VARCHAR(12) NOT NULL REFERENCES cashvch(vno), billno VARCHAR(12) NOT NULL REFERENCES bill(billno),
  amount DECIMAL(14,2) NOT NULL, PRIMARY KEY(vno, billno));
-- credit notes (C: party credited) and debit notes (D: party debited) against a contra account
CREATE TABLE note(noteno VARCHAR(12) PRIMARY KEY, ntype CHAR(1) NOT NULL, vdate DATE NOT NULL,
  acno VARCHAR(10) NOT NULL REFERENCES account(acno), contra VARCHAR(10) NOT NULL REFERENCES account(acno),
  amount DECIMAL(14,2) NOT NULL, shortnarr VARCHAR(60), remark VARCHAR(120));
-- sales orders (O) and sales-return orders (R) booked from the cart
CREATE TABLE sorder(orderno VARCHAR(12) PRIMARY KEY, otype CHAR(1) NOT NULL, odate DATE NOT NULL,
  acno VARCHAR(10) NOT NULL REFERENCES account(acno), orderby VARCHAR(40));
CREATE TABLE sorder_line(orderno VARCHAR(12) NOT NULL REFERENCES sorder(orderno), sr INT NOT NULL,
  itemid INT NOT NULL REFERENCES item(itemid), qnty INT NOT NULL, rate DECIMAL(12,2) NOT NULL,
  disc DECIMAL(5,2) DEFAULT 0 NOT NULL, taxrate DECIMAL(5,2) NOT NULL, PRIMARY KEY(orderno, sr));

-- ---------------------------------------------------------------- computed views
CREATE VIEW bill_calc AS
SELECT l.billno,
  SUM(ROUND(l.qnty * l.rate * (100 - l.disc) / 100, 2)) AS total,
  SUM(ROUND(ROUND(l.qnty * l.rate * (100 - l.disc) / 100, 2) * l.taxrate / 100, 2)) AS tax
FROM bill_line l GROUP BY l.billno;

CREATE VIEW bill_v AS
SELECT x.*, CAST(ROUND(x.gross, 0) - x.gross AS DECIMAL(14,2)) AS roundoff,
  CAST(ROUND(x.gross, 0) AS DECIMAL(14,2)) AS bamt,
  CAST(CASE WHEN x.pamt_type = 'P' THEN ROUND(x.gross, 0)
       ELSE COALESCE((SELECT SUM(a.amount) FROM alloc a WHERE a.billno = x.billno), 0) END AS DECIMAL(14,2)) AS recamt
FROM (SELECT b.*, ROW_NUMBER() OVER (PARTITION BY b.btype ORDER BY b.vdate, b.billno) AS sr,
        CAST(c.total AS DECIMAL(14,2)) AS total, CAST(c.tax AS DECIMAL(14,2)) AS tax,
        CAST(ROUND(c.total * b.disc_rate / 100, 2) AS DECIMAL(14,2)) AS discount,
        CAST(CASE WHEN b.igst THEN 0 ELSE ROUND(c.tax / 2, 2) END AS DECIMAL(14,2)) AS cgstamt,
        CAST(CASE WHEN b.igst THEN 0 ELSE c.tax - ROUND(c.tax / 2, 2) END AS DECIMAL(14,2)) AS sgstamt,
        CAST(CASE WHEN b.igst THEN c.tax ELSE 0 END AS DECIMAL(14,2)) AS igstamt,
        c.total - ROUND(c.total * b.disc_rate / 100, 2) + c.tax + b.fright + b.other + b.scharge AS gross
      FROM bill b JOIN bill_calc c ON c.billno = b.billno) x;

CREATE VIEW item_stock AS
SELECT i.itemid, i.opstock + COALESCE(SUM(CASE WHEN b.btype IN ('P', 'SR') THEN l.qnty + l.free
                                               ELSE -(l.qnty + l.free) END), 0) AS qty,
  (CASE WHEN i.opstock > 0 THEN 1 ELSE 0 END) + COUNT(CASE WHEN b.btype = 'P' THEN 1 END) AS batches
FROM item i LEFT JOIN bill_line l ON l.itemid = i.itemid LEFT JOIN bill b ON b.billno = l.billno
GROUP BY i.itemid, i.opstock;

-- every ledger posting made by bills, receipts, payments and notes (amt > 0 debit, < 0 credit)
CREATE VIEW posting AS
SELECT vdate, vtype, vno, billno, acno, contra, seq, book, narr1, narr2,
  CAST(GREATEST(amt, 0) AS DECIMAL(14,2)) AS dr, CAST(GREATEST(-amt, 0) AS DECIMAL(14,2)) AS cr
FROM (
  SELECT b.vdate, t.vtype, b.billno AS vno, b.billno, b.acno, t.goods_acno AS contra, 1 AS seq, t.book,
    t.vtype || ' bill ' || b.billno AS narr1, b.refno AS narr2,
    CASE WHEN t.party_dr THEN b.bamt ELSE -b.bamt END AS amt
  FROM bill_v b JOIN bill_type t ON t.btype = b.btype
  UNION ALL
  SELECT b.vdate, t.vtype, b.billno, b.billno, t.goods_acno, b.acno, 2, t.book,
    t.vtype || ' bill ' || b.billno, b.refno, CASE WHEN t.party_dr THEN b.tax - b.bamt ELSE b.bamt - b.tax END
  FROM bill_v b JOIN bill_type t ON t.btype = b.btype
  UNION ALL
  SELECT b.vdate, t.vtype, b.billno, b.billno, t.tax_acno, b.acno, 3, t.book,
    'GST on ' || b.billno, b.refno, CASE WHEN t.party_dr THEN -b.tax ELSE b.tax END
  FROM bill_v b JOIN bill_type t ON t.btype = b.btype
  UNION ALL
  SELECT b.vdate, t.vtype, b.billno, b.billno, b.acno, c.cash_acno, 4, 'Cash',
    'Cash settled ' || b.billno, b.refno, CASE WHEN t.party_dr THEN -b.bamt ELSE b.bamt END
  FROM bill_v b JOIN bill_type t ON t.btype = b.btype JOIN company c ON c.id = 1 WHERE b.pamt_type = 'P'
  UNION ALL
  SELECT b.vdate, t.vtype, b.billno, b.billno, c.cash_acno, b.acno, 5, 'Cash',
    'Cash settled ' || b.billno, b.refno, CASE WHEN t.party_dr THEN b.bamt ELSE -b.bamt END
  FROM bill_v b JOIN bill_type t ON t.btype = b.btype JOIN company c ON c.id = 1 WHERE b.pamt_type = 'P'
  UNION ALL
  SELECT v.vdate, CASE v.vtype WHEN 'R' THEN 'Receipt' ELSE 'Payment' END, v.vno,
    (SELECT MIN(x.billno) FROM alloc x WHERE x.vno = v.vno), v.acno, v.cashac, 1,
    CASE WHEN g.cash AND g.gcode = 'CASH' THEN 'Cash' ELSE 'Bank' END, v.narr, v.chqno,
    CASE v.vtype WHEN 'R' THEN -v.amount ELSE v.amount END
  FROM cashvch v JOIN account ca ON ca.acno = v.cashac JOIN acgroup g ON g.gcode = ca.gcode
  UNION ALL
  SELECT v.vdate, CASE v.vtype WHEN 'R' THEN 'Receipt' ELSE 'Payment' END, v.vno,
    (SELECT MIN(x.billno) FROM alloc x WHERE x.vno = v.vno), v.cashac, v.acno, 2,
    CASE WHEN g.cash AND g.gcode = 'CASH' THEN 'Cash' ELSE 'Bank' END, v.narr, v.chqno,
    CASE v.vtype WHEN 'R' THEN v.amount ELSE -v.amount END
  FROM cashvch v JOIN account ca ON ca.acno = v.cashac JOIN acgroup g ON g.gcode = ca.gcode
  UNION ALL
  SELECT n.vdate, CASE n.ntype WHEN 'C' THEN 'Credit Note' ELSE 'Debit Note' END, n.noteno, '', n.acno, n.contra, 1,
    'Journal', n.shortnarr, n.remark, CASE n.ntype WHEN 'C' THEN -n.amount ELSE n.amount END
  FROM note n
  UNION ALL
  SELECT n.vdate, CASE n.ntype WHEN 'C' THEN 'Credit Note' ELSE 'Debit Note' END, n.noteno, '', n.contra, n.acno, 2,
    'Journal', n.shortnarr, n.remark, CASE n.ntype WHEN 'C' THEN n.amount ELSE -n.amount END
  FROM note n
) p WHERE amt <> 0;

-- ---------------------------------------------------------------- seed rows
INSERT INTO acgroup VALUES
 ('CASH', 'Cash-in-Hand', 'A', 1, TRUE, 1), ('BANK', 'Bank Accounts', 'A', 2, TRUE, 1),
 ('SD', 'Sundry Debtors', 'A', 3, FALSE, 2), ('SC', 'Sundry Creditors', 'L', 4, FALSE, 3),
 ('CAP', 'Capital Account', 'L', 5, FALSE, NULL), ('DUTY', 'Duties & Taxes', 'L', 6, FALSE, NULL),
 ('SALE', 'Sales Accounts', 'I', 7, FALSE, NULL), ('PUR', 'Purchase Accounts', 'E', 8, FALSE, NULL),
 ('IEXP', 'Indirect Expenses', 'E', 9, FALSE, 4), ('IINC', 'Indirect Income', 'I', 10, FALSE, NULL);
INSERT INTO dash_slot VALUES (1, 'Cash & Bank'), (2, 'Sundry Debtors'), (3, 'Sundry Creditors'), (4, 'Expenses');
INSERT INTO area VALUES (1, 'Market Road'), (2, 'Station Area'), (3, 'MG Road'), (4, 'Industrial Estate'),
 (5, 'Old City'), (6, 'Head Office');

INSERT INTO account(acno, id, acname, gcode, areaid, sname, add1, add2, add3, phno, mno, email, opdr, opcr,
  remark, bankacno, ifsc, branch, cardid, scharge, regtype) VALUES
 ('C001', 1, 'Cash', 'CASH', 6, 'CASH', '', '', '', '', '', '', 25000, 0, 'Main cash counter', '', '', '', '', 0, ''),
 ('B001', 2, 'Union Bank Current A/c', 'BANK', 6, 'UBI', '14 Bank Street', 'Fort', 'Pune', '020-2400110', '', 'branch.fort@unionbank.example', 150000, 0, 'Current account', '30214578896', 'UBIN0530214', 'Fort', '', 0, ''),
 ('B002', 3, 'Coastal Bank Savings A/c', 'BANK', 6, 'CSB', '3 Harbour Road', '', 'Pune', '020-2400220', '', '', 60000, 0, 'Savings account', '88020011234', 'CSBK0000880', 'Harbour Road', '', 0, ''),
 ('D001', 11, 'Sharma General Store', 'SD', 1, 'SHARMA', '12 Market Road', 'Near Clock Tower', 'Pune 411002', '020-2445101', '9822000101', 'sharma.store@mail.example', 12000, 0, 'Pays monthly', '', '', '', 'CARD-1001', 0, 'Regular'),
 ('D002', 12, 'Green Valley Mart', 'SD', 2, 'GVM', '4 Station Road', 'Shop 7', 'Pune 411001', '020-2445102', '9822000102', 'accounts@greenvalley.example', 8500, 0, '', '', '', '', 'CARD-1002', 2, 'Regular'),
 ('D003', 13, 'Patel Provisions', 'SD', 5, 'PATEL', '88 Old City Lane', '', 'Pune 411011', '', '9822000103', 'patelprov@mail.example', 0, 0, 'Cash buyer', '', '', '', '', 0, 'Composition'),
 ('D004', 14, 'City Supermarket', 'SD', 3, 'CITYSM', '201 MG Road', 'Ground Floor', 'Pune 411001', '020-2445104', '9822000104', 'purchase@citysuper.example', 21000, 0, 'Credit 30 days', '', '', '', 'CARD-1004', 0, 'Regular'),
 ('D005', 15, 'Laxmi Traders', 'SD', 4, 'LAXMI', 'Plot 9, Industrial Estate', '', 'Pune 411019', '', '9822000105', '', 0, 1500, 'Advance received', '', '', '', '', 0, 'Unregistered'),
 ('D006', 16, 'Om Sai Kirana', 'SD', 5, 'OMSAI', '5 Temple Street', 'Old City', 'Pune 411011', '', '9822000106', 'omsai@mail.example', 4200, 0, '', '', '', '', 'CARD-1006', 0, 'Unregistered'),
 ('S001', 21, 'Sunrise Foods Pvt Ltd', 'SC', 4, 'SUNRISE', 'Gat 112, MIDC', 'Bhosari', 'Pune 411026', '020-2712001', '9890000201', 'sales@sunrisefoods.example', 0, 35000, '', '00112233445', 'SBIN0000123', 'Bhosari', '', 0, 'Regular'),
 ('S002', 22, 'Everfresh Distributors', 'SC', 2, 'EVERFRESH', '7 Goods Yard', 'Station Area', 'Pune 411001', '020-2712002', '9890000202', 'orders@everfresh.example', 0, 18000, '', '22003344556', 'HDFC0000456', 'Camp', '', 0, 'Regular'),
 ('S003', 23, 'Bluewave Agencies', 'SC', 3, 'BLUEWAVE', '55 MG Road', '2nd Floor', 'Pune 411001', '', '9890000203', 'bluewave@mail.example', 0, 9500, 'Mumbai supplier (IGST)', '', '', '', '', 0, 'Regular'),
 ('S004', 24, 'Kleenit Products', 'SC', 4, 'KLEENIT', 'Shed 4, Industrial Estate', '', 'Pune 411019', '020-2712004', '9890000204', 'kleenit@mail.example', 0, 12500, '', '', '', '', '', 0, 'Regular'),
 ('S005', 25, 'Scribe Stationers', 'SC', 5, 'SCRIBE', '19 Book Lane', 'Old City', 'Pune 411011', '', '9890000205', 'scribe@mail.example', 0, 4000, '', '', '', '', '', 0, 'Composition'),
 ('K001', 31, 'Capital Account', 'CAP', 6, 'CAPITAL', '', '', '', '', '', '', 0, 0, 'Proprietor capital', '', '', '', '', 0, ''),
 ('T001', 32, 'GST Output', 'DUTY', 6, 'GSTOUT', '', '', '', '', '', '', 0, 0, '', '', '', '', '', 0, ''),
 ('T002', 33, 'GST Input', 'DUTY', 6, 'GSTIN', '', '', '', '', '', '', 0, 0, '', '', '', '', '', 0, ''),
 ('A001', 41, 'Sales', 'SALE', 6, 'SALES', '', '', '', '', '', '', 0, 0, '', '', '', '', '', 0, ''),
 ('A002', 42, 'Sales Return', 'SALE', 6, 'SALESRET', '', '', '', '', '', '', 0, 0, '', '', '', '', '', 0, ''),
 ('A003', 43, 'Purchase', 'PUR', 6, 'PURCHASE', '', '', '', '', '', '', 0, 0, '', '', '', '', '', 0, ''),
 ('A004', 44, 'Purchase Return', 'PUR', 6, 'PURRET', '', '', '', '', '', '', 0, 0, '', '', '', '', '', 0, ''),
 ('E001', 51, 'Shop Rent', 'IEXP', 6, 'RENT', '', '', '', '', '', '', 0, 0, '', '', '', '', '', 0, ''),
 ('E002', 52, 'Staff Salary', 'IEXP', 6, 'SALARY', '', '', '', '', '', '', 0, 0, '', '', '', '', '', 0, ''),
 ('E003', 53, 'Electricity Charges', 'IEXP', 6, 'POWER', '', '', '', '', '', '', 0, 0, '', '', '', '', '', 0, ''),
 ('E004', 54, 'Discount Allowed', 'IEXP', 6, 'DISCALL', '', '', '', '', '', '', 0, 0, '', '', '', '', '', 0, ''),
 ('E005', 55, 'Telephone & Internet', 'IEXP', 6, 'PHONE', '', '', '', '', '', '', 0, 0, '', '', '', '', '', 0, ''),
 ('I001', 61, 'Discount Received', 'IINC', 6, 'DISCREC', '', '', '', '', '', '', 0, 0, '', '', '', '', '', 0, '');
-- the capital account balances the opening trial balance
UPDATE account SET opcr = (SELECT SUM(opdr) - SUM(opcr) FROM account) WHERE acno = 'K001';

INSERT INTO company VALUES (1, 'Torranex Demo Traders', '27AAAAA0000A1Z5', 'C001');
INSERT INTO bill_type VALUES ('S', 'Sale', 'Sales', 'A001', 'T001', TRUE), ('P', 'Purchase', 'Purchase', 'A003', 'T002', FALSE),
 ('SR', 'Sales Return', 'Sales', 'A002', 'T001', FALSE), ('PR', 'Purchase Return', 'Purchase', 'A004', 'T002', TRUE);

INSERT INTO itemgroup VALUES (1, 'Beverages'), (2, 'Snacks'), (3, 'Personal Care'), (4, 'Household'), (5, 'Stationery');
INSERT INTO brand VALUES (1, 'Sunrise'), (2, 'Everfresh'), (3, 'Bluewave'), (4, 'Kleenit'), (5, 'Scribe');
INSERT INTO item VALUES
 (1, 'I001', 'Mango Drink 1L', 1, 1, 'PCS', 12, '2202', 90, 72, 84, 99, 12, 12, 0, '8901000000011', 20, 100, 60, 'L-MD-01', 'Mango fruit drink, tetra pack'),
 (2, 'I002', 'Orange Juice 1L', 1, 2, 'PCS', 12, '2009', 110, 88, 102, 120, 12, 12, 0, '8901000000028', 15, 80, 14, 'L-OJ-03', 'No added sugar'),
 (3, 'I003', 'Salted Chips 150g', 2, 1, 'PKT', 24, '2005', 45, 36, 42, 50, 12, 12, 2, '8901000000035', 30, 150, 100, 'L-SC-11', 'Classic salted potato chips'),
 (4, 'I004', 'Masala Peanuts 200g', 2, 2, 'PKT', 24, '2008', 60, 46, 55, 65, 5, 5, 0, '8901000000042', 25, 120, 30, 'L-MP-02', 'Roasted spiced peanuts'),
 (5, 'I005', 'Herbal Soap 100g', 3, 4, 'PCS', 48, '3401', 38, 29, 35, 42, 18, 18, 5, '8901000000059', 40, 200, 150, 'L-HS-07', 'Neem and tulsi bath soap'),
 (6, 'I006', 'Shampoo 200ml', 3, 3, 'BTL', 24, '3305', 165, 128, 152, 180, 18, 18, 0, '8901000000066', 20, 90, 30, 'L-SH-04', 'Anti-dandruff shampoo'),
 (7, 'I007', 'Dishwash Liquid 500ml', 4, 4, 'BTL', 20, '3402', 99, 76, 92, 110, 18, 18, 0, '8901000000073', 15, 70, 40, 'L-DW-09', 'Lemon dishwash gel'),
 (8, 'I008', 'Floor Cleaner 1L', 4, 3, 'BTL', 12, '3808', 185, 142, 172, 199, 18, 18, 0, '8901000000080', 10, 50, 6, 'L-FC-05', 'Pine floor disinfectant'),
 (9, 'I009', 'Notebook A4 200 Pages', 5, 5, 'PCS', 40, '4820', 75, 55, 68, 80, 12, 12, 0, '8901000000097', 50, 250, 120, 'L-NB-12', 'Single line ruled'),
 (10, 'I010', 'Gel Pen Blue (Pack of 10)', 5, 5, 'PKT', 50, '9608', 95, 70, 88, 100, 18, 18, 0, '8901000000103', 30, 150, 20, 'L-GP-06', 'Blue ink gel pens');

-- bills: billno, btype, vdate, acno, pamt_type, refno, refdate, sman, ordno, orddate, lrno, transport, dpname,
--        duedays, disc_rate, fright, other, scharge, igst, remark
INSERT INTO bill VALUES
 ('S-101', 'S', DATEADD('DAY', -96, CURRENT_DATE), 'D001', 'C', '', NULL, 'Ravi', 'O-90', DATEADD('DAY', -97, CURRENT_DATE), 'LR-5501', 'City Carriers', 'Ravi', 30, 0, 150, 0, 0, FALSE, ''),
 ('S-102', 'S', DATEADD('DAY', -66, CURRENT_DATE), 'D004', 'C', '', NULL, 'Meena', '', NULL, 'LR-5512', 'City Carriers', 'Suresh', 30, 2, 200, 0, 0, FALSE, ''),
 ('S-103', 'S', DATEADD('DAY', -45, CURRENT_DATE), 'D002', 'C', '', NULL, 'Ravi', '', NULL, '', '', '', 15, 0, 0, 0, 0, FALSE, ''),
 ('S-104', 'S', DATEADD('DAY', -34, CURRENT_DATE), 'D003', 'P', '', NULL, 'Counter', '', NULL, '', '', '', 0, 0, 0, 0, 0, FALSE, 'Cash sale'),
 ('S-105', 'S', DATEADD('DAY', -26, CURRENT_DATE), 'D004', 'C', '', NULL, 'Meena', 'O-2', DATEADD('DAY', -27, CURRENT_DATE), 'LR-5560', 'Speed Logistics', 'Suresh', 30, 1.5, 250, 0, 0, FALSE, ''),
 ('S-106', 'S', DATEADD('DAY', -18, CURRENT_DATE), 'D001', 'C', '', NULL, 'Ravi', '', NULL, '', '', '', 30, 0, 0, 50, 0, FALSE, 'Packing charged'),
 ('S-107', 'S', DATEADD('DAY', -9, CURRENT_DATE), 'D006', 'C', '', NULL, 'Ravi', 'O-3', DATEADD('DAY', -10, CURRENT_DATE), '', '', '', 15, 0, 0, 0, 0, FALSE, ''),
 ('S-108', 'S', DATEADD('DAY', -3, CURRENT_DATE), 'D002', 'C', '', NULL, 'Meena', '', NULL, 'LR-5598', 'City Carriers', 'Suresh', 15, 0, 120, 0, 0, FALSE, ''),
 ('S-109', 'S', CURRENT_DATE, 'D003', 'P', '', NULL, 'Counter', '', NULL, '', '', '', 0, 0, 0, 0, 0, FALSE, 'Cash sale'),
 ('P-201', 'P', DATEADD('DAY', -100, CURRENT_DATE), 'S001', 'C', 'SF/2291', DATEADD('DAY', -101, CURRENT_DATE), '', 'PO-11', DATEADD('DAY', -106, CURRENT_DATE), 'LR-881', 'Sunrise Transport', '', 30, 0, 300, 0, 0, FALSE, ''),
 ('P-202', 'P', DATEADD('DAY', -74, CURRENT_DATE), 'S004', 'C', 'KP-778', DATEADD('DAY', -74, CURRENT_DATE), '', 'PO-12', DATEADD('DAY', -80, CURRENT_DATE), '', '', '', 30, 0, 0, 0, 0, FALSE, ''),
 ('P-203', 'P', DATEADD('DAY', -50, CURRENT_DATE), 'S003', 'C', 'BW/1045', DATEADD('DAY', -52, CURRENT_DATE), '', 'PO-13', DATEADD('DAY', -58, CURRENT_DATE), 'LR-2290', 'Western Roadways', '', 45, 0, 450, 0, 0, TRUE, 'Inter-state purchase'),
 ('P-204', 'P', DATEADD('DAY', -28, CURRENT_DATE), 'S002', 'C', 'EF-5521', DATEADD('DAY', -28, CURRENT_DATE), '', 'PO-14', DATEADD('DAY', -33, CURRENT_DATE), '', '', '', 30, 1, 0, 0, 0, FALSE, ''),
 ('P-205', 'P', DATEADD('DAY', -14, CURRENT_DATE), 'S005', 'P', 'SS-310', DATEADD('DAY', -14, CURRENT_DATE), '', '', NULL, '', '', '', 0, 0, 0, 0, 0, FALSE, 'Paid in cash'),
 ('P-206', 'P', DATEADD('DAY', -4, CURRENT_DATE), 'S001', 'C', 'SF/2410', DATEADD('DAY', -5, CURRENT_DATE), '', 'PO-15', DATEADD('DAY', -9, CURRENT_DATE), 'LR-902', 'Sunrise Transport', '', 30, 0, 200, 0, 0, FALSE, ''),
 ('SR-1', 'SR', DATEADD('DAY', -60, CURRENT_DATE), 'D004', 'C', 'S-102', DATEADD('DAY', -66, CURRENT_DATE), 'Meena', '', NULL, '', '', '', 0, 0, 0, 0, 0, FALSE, 'Damaged packs'),
 ('SR-2', 'SR', DATEADD('DAY', -20, CURRENT_DATE), 'D004', 'C', 'S-105', DATEADD('DAY', -26, CURRENT_DATE), 'Meena', '', NULL, '', '', '', 0, 0, 0, 0, 0, FALSE, 'Expired stock'),
 ('SR-3', 'SR', DATEADD('DAY', -7, CURRENT_DATE), 'D001', 'C', 'S-106', DATEADD('DAY', -18, CURRENT_DATE), 'Ravi', '', NULL, '', '', '', 0, 0, 0, 0, 0, FALSE, 'Short expiry'),
 ('SR-4', 'SR', DATEADD('DAY', -2, CURRENT_DATE), 'D006', 'C', 'S-107', DATEADD('DAY', -9, CURRENT_DATE), 'Ravi', '', NULL, '', '', '', 0, 0, 0, 0, 0, FALSE, 'Wrong item'),
 ('PR-1', 'PR', DATEADD('DAY', -55, CURRENT_DATE), 'S004', 'C', 'KP-778', DATEADD('DAY', -74, CURRENT_DATE), '', '', NULL, '', '', '', 0, 0, 0, 0, 0, FALSE, 'Leaking bottles'),
 ('PR-2', 'PR', DATEADD('DAY', -22, CURRENT_DATE), 'S002', 'C', 'EF-5521', DATEADD('DAY', -28, CURRENT_DATE), '', '', NULL, 'LR-3301', 'Local Tempo', 'Anil', 0, 0, 0, 0, 0, FALSE, 'Short shelf life'),
 ('PR-3', 'PR', DATEADD('DAY', -10, CURRENT_DATE), 'S003', 'C', 'BW/1045', DATEADD('DAY', -52, CURRENT_DATE), '', '', NULL, 'LR-2371', 'Western Roadways', '', 0, 0, 0, 0, 0, TRUE, 'Broken seals'),
 ('PR-4', 'PR', DATEADD('DAY', -3, CURRENT_DATE), 'S001', 'C', 'SF/2410', DATEADD('DAY', -5, CURRENT_DATE), '', '', NULL, '', '', '', 0, 0, 0, 0, 0, FALSE, 'Excess supply');

INSERT INTO bill_line VALUES
 ('S-101', 1, 1, 24, 0, 90, 0, 12), ('S-101', 2, 3, 48, 2, 45, 2, 12), ('S-101', 3, 5, 60, 0, 38, 0, 18),
 ('S-102', 1, 6, 12, 0, 165, 5, 18), ('S-102', 2, 7, 20, 0, 99, 0, 18), ('S-102', 3, 9, 40, 0, 75, 0, 12),
 ('S-103', 1, 2, 24, 0, 110, 0, 12), ('S-103', 2, 4, 30, 0, 60, 0, 5),
 ('S-104', 1, 3, 12, 0, 45, 0, 12), ('S-104', 2, 10, 6, 0, 95, 0, 18),
 ('S-105', 1, 8, 20, 0, 185, 3, 18), ('S-105', 2, 6, 15, 0, 165, 0, 18), ('S-105', 3, 1, 24, 0, 90, 0, 12),
 ('S-106', 1, 5, 48, 0, 38, 0, 18), ('S-106', 2, 4, 24, 0, 60, 0, 5), ('S-106', 3, 2, 12, 0, 110, 0, 12),
 ('S-107', 1, 9, 30, 0, 75, 0, 12), ('S-107', 2, 10, 20, 0, 95, 2, 18),
 ('S-108', 1, 7, 18, 0, 99, 0, 18), ('S-108', 2, 3, 36, 0, 45, 0, 12), ('S-108', 3, 8, 6, 0, 185, 0, 18),
 ('S-109', 1, 1, 6, 0, 90, 0, 12), ('S-109', 2, 4, 10, 0, 60, 0, 5),
 ('P-201', 1, 1, 60, 0, 72, 0, 12), ('P-201', 2, 3, 96, 0, 36, 0, 12),
 ('P-202', 1, 5, 96, 0, 29, 0, 18), ('P-202', 2, 7, 40, 0, 76, 0, 18),
 ('P-203', 1, 6, 36, 0, 128, 0, 18), ('P-203', 2, 8, 24, 0, 142, 0, 18),
 ('P-204', 1, 2, 36, 0, 88, 0, 12), ('P-204', 2, 4, 48, 0, 46, 0, 5),
 ('P-205', 1, 9, 40, 0, 55, 0, 12), ('P-205', 2, 10, 20, 0, 70, 0, 18),
 ('P-206', 1, 1, 36, 0, 72, 0, 12), ('P-206', 2, 3, 48, 0, 36, 0, 12),
 ('SR-1', 1, 6, 2, 0, 165, 5, 18), ('SR-1', 2, 9, 4, 0, 75, 0, 12),
 ('SR-2', 1, 8, 3, 0, 185, 3, 18),
 ('SR-3', 1, 2, 2, 0, 110, 0, 12), ('SR-3', 2, 4, 4, 0, 60, 0, 5),
 ('SR-4', 1, 10, 3, 0, 95, 2, 18),
 ('PR-1', 1, 7, 5, 0, 76, 0, 18),
 ('PR-2', 1, 2, 6, 0, 88, 0, 12),
 ('PR-3', 1, 6, 4, 0, 128, 0, 18), ('PR-3', 2, 8, 2, 0, 142, 0, 18),
 ('PR-4', 1, 1, 6, 0, 72, 0, 12);

-- receipts (R) and payments (P): vno, vtype, vdate, acno, cashac, amount, mode, chqno, narr
INSERT INTO cashvch VALUES
 ('R-1', 'R', DATEADD('DAY', -80, CURRENT_DATE), 'D001', 'B001', 15000, 'Cheque', '100231', 'Against S-101 and opening'),
 ('R-2', 'R', DATEADD('DAY', -50, CURRENT_DATE), 'D004', 'B001', 10000, 'NEFT', 'UTR77812', 'Part payment S-102'),
 ('R-3', 'R', DATEADD('DAY', -27, CURRENT_DATE), 'D002', 'C001', 3500, 'Cash', '', 'Part payment S-103'),
 ('R-4', 'R', DATEADD('DAY', -15, CURRENT_DATE), 'D004', 'B002', 5000, 'Cheque', '552190', 'S-102 balance part'),
 ('R-5', 'R', DATEADD('DAY', -6, CURRENT_DATE), 'D001', 'C001', 2000, 'Cash', '', 'On account S-106'),
 ('R-6', 'R', DATEADD('DAY', -1, CURRENT_DATE), 'D006', 'C001', 4200, 'Cash', '', 'Opening balance settled'),
 ('PY-1', 'P', DATEADD('DAY', -90, CURRENT_DATE), 'S001', 'B001', 20000, 'Cheque', '000412', 'Part payment P-201 and opening'),
 ('PY-2', 'P', DATEADD('DAY', -60, CURRENT_DATE), 'E001', 'B001', 18000, 'NEFT', 'UTR55120', 'Shop rent'),
 ('PY-3', 'P', DATEADD('DAY', -40, CURRENT_DATE), 'S004', 'B002', 6000, 'Cheque', '770021', 'Against P-202'),
 ('PY-4', 'P', DATEADD('DAY', -25, CURRENT_DATE), 'E002', 'C001', 12000, 'Cash', '', 'Staff salary'),
 ('PY-5', 'P', DATEADD('DAY', -12, CURRENT_DATE), 'S002', 'B001', 3000, 'NEFT', 'UTR66231', 'Against P-204'),
 ('PY-6', 'P', DATEADD('DAY', -8, CURRENT_DATE), 'E003', 'C001', 2350, 'Cash', '', 'Electricity bill'),
 ('PY-7', 'P', DATEADD('DAY', -5, CURRENT_DATE), 'E005', 'B002', 999, 'NEFT', 'UTR67001', 'Broadband'),
 ('PY-8', 'P', DATEADD('DAY', -2, CURRENT_DATE), 'E001', 'B001', 18000, 'NEFT', 'UTR67345', 'Shop rent');
INSERT INTO alloc VALUES
 ('R-1', 'S-101', 3000), ('R-2', 'S-102', 5000), ('R-3', 'S-103', 3500), ('R-4', 'S-102', 2979), ('R-5', 'S-106', 2000),
 ('PY-1', 'P-201', 8000), ('PY-3', 'P-202', 6000), ('PY-5', 'P-204', 3000);

-- notes: noteno, ntype, vdate, acno, contra, amount, shortnarr, remark
INSERT INTO note VALUES
 ('CN-1', 'C', DATEADD('DAY', -58, CURRENT_DATE), 'D004', 'E004', 500, 'Rate difference', 'Agreed rate on S-102'),
 ('CN-2', 'C', DATEADD('DAY', -24, CURRENT_DATE), 'D001', 'E004', 350, 'Cash discount', 'Prompt payment'),
 ('CN-3', 'C', DATEADD('DAY', -11, CURRENT_DATE), 'D002', 'E004', 275, 'Scheme discount', 'Festival scheme'),
 ('CN-4', 'C', DATEADD('DAY', -4, CURRENT_DATE), 'D006', 'E004', 150, 'Breakage', 'Transit breakage'),
 ('DN-1', 'D', DATEADD('DAY', -70, CURRENT_DATE), 'S001', 'I001', 400, 'Rate difference', 'Billed above PO rate'),
 ('DN-2', 'D', DATEADD('DAY', -27, CURRENT_DATE), 'S004', 'I001', 250, 'Quality claim', 'Faded labels'),
 ('DN-3', 'D', DATEADD('DAY', -13, CURRENT_DATE), 'S002', 'I001', 180, 'Short supply', 'Two cartons short'),
 ('DN-4', 'D', DATEADD('DAY', -1, CURRENT_DATE), 'S003', 'I001', 320, 'Freight recovery', 'Freight borne by us');

INSERT INTO sorder VALUES
 ('O-1', 'O', DATEADD('DAY', -40, CURRENT_DATE), 'D002', 'Ravi'),
 ('O-2', 'O', DATEADD('DAY', -27, CURRENT_DATE), 'D004', 'Meena'),
 ('O-3', 'O', DATEADD('DAY', -10, CURRENT_DATE), 'D006', 'Ravi'),
 ('O-4', 'O', DATEADD('DAY', -2, CURRENT_DATE), 'D001', 'Meena'),
 ('O-5', 'O', CURRENT_DATE, 'D005', 'Ravi'),
 ('RO-1', 'R', DATEADD('DAY', -21, CURRENT_DATE), 'D004', 'Meena'),
 ('RO-2', 'R', DATEADD('DAY', -8, CURRENT_DATE), 'D001', 'Ravi'),
 ('RO-3', 'R', DATEADD('DAY', -1, CURRENT_DATE), 'D006', 'Ravi');
INSERT INTO sorder_line VALUES
 ('O-1', 1, 2, 12, 110, 0, 12), ('O-1', 2, 4, 24, 60, 0, 5),
 ('O-2', 1, 8, 20, 185, 3, 18), ('O-2', 2, 6, 15, 165, 0, 18), ('O-2', 3, 1, 24, 90, 0, 12),
 ('O-3', 1, 9, 30, 75, 0, 12), ('O-3', 2, 10, 20, 95, 2, 18),
 ('O-4', 1, 5, 36, 38, 0, 18), ('O-4', 2, 3, 24, 45, 2, 12),
 ('O-5', 1, 7, 10, 99, 0, 18), ('O-5', 2, 1, 12, 90, 0, 12), ('O-5', 3, 9, 20, 75, 5, 12),
 ('RO-1', 1, 8, 3, 185, 3, 18),
 ('RO-2', 1, 2, 2, 110, 0, 12), ('RO-2', 2, 4, 4, 60, 0, 5),
 ('RO-3', 1, 10, 3, 95, 2, 18);
