"""Backend stand-in: customer search and create, complaint create (the complaint creation pages).

GET  /ST/bp?MOBILE=..&EMAIL=..
     the customers whose mobile or email (either one, when given) matches, as
     {"d": {"results": [{"Bp": .., "EmailId": .., "MobileNo": ..}]}} (empty results when none).
POST /ST/bp   body {"NAME", "ADDRESS", "CITY", "PINCODE", "STATE", "MOBILE_NO", "EMAIL_ID"}
     adds a customer under a new BP number and answers {"BP": "<number>"}.
POST /ST/create   body {"DESCRIPTION", "CREATED_BY", "CUSTOMER_BP", "DEALER_NO", "COMPL_CAT",
                        "COMPL_STATUS", "ORIGIN_COMP"}
     stores a complaint under a new number (5000001000 up) posted today and answers
     {"COMPLAINT_NO": "<number>"}. DEALER_NO is a dealer code (the complaint gets that dealer's
     territory) or, for the dummy dealer 000000, the territory the user picked.
"""
import json
import os
from datetime import date

FIRST_COMPLAINT = 5000001000
MASTER = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "..", "src", "main",
                      "masterdata", "details.json")


def search_bp(state, user, query, body):
    mobile = query.get("MOBILE", "").strip()
    email = query.get("EMAIL", "").strip().lower()
    results = [{"Bp": c["BP"], "EmailId": c["Email"], "MobileNo": c["Mobile"]}
               for c in state["customers"]
               if (mobile and c["Mobile"] == mobile) or (email and c["Email"].lower() == email)]
    return 200, {"d": {"results": results}}


def create_bp(state, user, query, body):
    try:
        data = json.loads(body.decode("utf-8"))
    except ValueError:
        return 400, {"MESSAGE": "Body must be JSON"}
    numbers = [int(c["BP"]) for c in state["customers"]]
    number = str(max(numbers) + 1 if numbers else 3000001001)
    state["customers"].append({
        "BP": number, "Name": data.get("NAME") or "", "Email": data.get("EMAIL_ID") or "",
        "Mobile": data.get("MOBILE_NO") or "", "Address": data.get("ADDRESS") or "",
        "City": data.get("CITY") or "", "Pincode": data.get("PINCODE") or "",
        "State": data.get("STATE") or ""})
    return 200, {"BP": number}


def status_text(code):
    """The complaint status's text in the master data (PC_Comp_Status), else the code."""
    with open(MASTER) as f:
        statuses = json.load(f)["PC_Comp_Status"]
    return next((s["PC_Comp_Status_TXT30"] for s in statuses
                 if s["PC_Comp_Status_ESTAT"] == code), code)


def create_complaint(state, user, query, body):
    try:
        data = json.loads(body.decode("utf-8"))
    except ValueError:
        return 400, {"MESSAGE": "Body must be JSON"}
    customer = next((c for c in state["customers"] if c["BP"] == data.get("CUSTOMER_BP")), None)
    if customer is None:
        return 400, {"MESSAGE": "Customer BP not found"}
    target = data.get("DEALER_NO") or ""
    dealers = {d["Dealer_Code"]: d for u in state["users"] for d in u["Dealer_Master"]}
    territories = {t["Territory"] for u in state["users"]
                   for t in u["Region_Territories"] + u["Locations"]}
    if target in dealers:
        dealer_no, dealer_name = target, dealers[target]["Dealer_Name"]
        territory = dealers[target]["Territory"]
    elif target in territories:
        dealer_no, dealer_name, territory = "000000", "Dummy Dealer", target
    else:
        return 400, {"MESSAGE": "Unknown dealer or territory"}
    numbers = [int(c["ComplaintNo"]) for c in state["complaints"]
               if int(c["ComplaintNo"]) >= FIRST_COMPLAINT]
    number = str(max(numbers) + 1 if numbers else FIRST_COMPLAINT)
    address = ", ".join(p for p in (customer["Address"], customer["City"], customer["Pincode"]) if p)
    state["complaints"].append({
        "ComplaintNo": number, "PostingDate": date.today().strftime("%Y%m%d"),
        "Description": data.get("DESCRIPTION") or "", "CustomerBP": customer["BP"],
        "CustomerName": customer["Name"], "Address": address, "ContactNo": customer["Mobile"],
        "DealerNo": dealer_no, "DealerName": dealer_name, "Territory": territory,
        "ComplCat": data.get("COMPL_CAT") or "", "ComplStatus": status_text(data.get("COMPL_STATUS") or ""),
        "ReasonCat": "", "ReasonSubcat": "", "CreatedBy": data.get("CREATED_BY") or user["user_id"],
        "ApptTaken": "", "FIR": [], "Compensation": [], "Remarks": [], "CNRole": "", "CN": {}})
    return 200, {"COMPLAINT_NO": number}


def register(routes):
    routes[("GET", "/ST/bp")] = search_bp
    routes[("POST", "/ST/bp")] = create_bp
    routes[("POST", "/ST/create")] = create_complaint
