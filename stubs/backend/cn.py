"""Backend stand-in: the credit-note (CN) approval calls of MainCNActivity's pages.

GET /ST/cnReq?ROLE=..        the complaints with compensation lines in the user's territories whose CN
                             waits for that role ("" once decided)
GET /ST/firReq?COMPLAINT_NO= the FIR questions/answers and each role's remarks stored on a complaint
POST /ST/updateCN            records a role's decision, remarks and changed lines; moves CNRole on
CN statuses are the codes of PC_CN_Status in src/main/masterdata/details.json.
"""
import json
import os

from server import find

DETAILS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "..", "src", "main", "masterdata",
                       "details.json")
with open(DETAILS) as f:
    STATUSES = {s["PC_CN_Status_TXT04"]: s for s in json.load(f)["PC_CN_Status"]}
TEXTS = {s["PC_CN_Status_ESTAT"]: s["PC_CN_Status_TXT30"] for s in STATUSES.values()}
PENDING_TSO, APPROVED, REJECTED = (STATUSES[k]["PC_CN_Status_ESTAT"] for k in ("PTSO", "APRV", "REJ"))


def number(value):
    try:
        return float(value or 0)
    except ValueError:
        return 0.0


def cn_req(state, user, query, body):
    territories = {t["Territory"] for t in user["Locations"]}
    names = {u["user_id"]: u["Name"] for u in state["users"]}
    results = []
    for c in state["complaints"]:
        if (c.get("CNRole", "") != query.get("ROLE", "") or c["Territory"] not in territories
                or not c.get("Compensation")):
            continue
        cn = c.get("CN") or {}
        lines = c.get("Compensation") or []
        results.append({
            "ComplaintNo": c["ComplaintNo"], "PostingDate": c["PostingDate"], "ComplStatus": c.get("ComplStatus", ""),
            "Description": c["Description"], "DealerNo": c["DealerNo"], "DealerName": c["DealerName"],
            "Territory": c["Territory"], "ReasonCat": c.get("ReasonCat", ""), "ReasonSubcat": c.get("ReasonSubcat", ""),
            "CustomerName": c["CustomerName"], "ComplCat": c.get("ComplCat", ""),
            "Filler1": names.get(c.get("CreatedBy"), ""),
            "CompensationSatus": cn.get("Type", ""),
            "Status": TEXTS.get(cn.get("Status") or PENDING_TSO, cn.get("Status")),
            "NetValue": "%.2f" % sum(number(l.get("NET_VALUE")) + number(l.get("LABOUR_COMPENSATION")) for l in lines),
            "DocumentNo": cn.get("DocumentNo", ""), "Process_Type": cn.get("ProcessType", ""),
            "Product": [{"SkuCode": l["PRODUCT_CODE"], "ProductQuantity": l["QUANTITY"], "Amount": l["NET_VALUE"],
                         "Labour": l.get("LABOUR_COMPENSATION", "0")} for l in lines]})
    return 200, {"d": {"results": results}}


def fir_req(state, user, query, body):
    c = find(state, query.get("COMPLAINT_NO", ""))
    if c is None:
        return 200, {"d": {"results": []}}
    fir = [{"QuestionKey": q["QUESTION_KEY"], "AnswerKey": q.get("MAIN_ANS") or q.get("ANSWER_KEY", "")}
           for q in c.get("FIR") or []]
    return 200, {"d": {"results": [{"fir": fir, "remarks": c.get("Remarks") or []}]}}


def update_cn(state, user, query, body):
    try:
        request = json.loads(body.decode("utf-8"))
    except ValueError:
        return 400, {"MESSAGE": "Bad request"}
    c = find(state, request.get("COMPLAINT_NO", ""))
    role = request.get("ROLE", "")
    if c is None or c.get("CNRole") != role:
        return 404, {"MESSAGE": "No credit note waits for this role"}
    for sent in request.get("complaints") or []:
        for line in c.get("Compensation") or []:
            if line["PRODUCT_CODE"] == sent.get("PRODUCT_CODE"):
                line.update({k: sent[k] for k in ("QUANTITY", "NET_VALUE", "LABOUR_COMPENSATION") if k in sent})
    c.setdefault("Remarks", []).append({"Role": role, "Remarks": request.get("REMARKS", "")})
    cn = c.setdefault("CN", {})
    if role == "TSO":
        cn["Status"] = request.get("CN_STATUS") or cn.get("Status") or PENDING_TSO
        c["CNRole"] = "AM"
    else:
        cn["Status"] = APPROVED if request.get("APPROVAL") == "A" else REJECTED
        c["CNRole"] = ""
    return 200, {"MESSAGE": "CN updated", "COMPLAINT_NO": c["ComplaintNo"]}


def register(routes):
    routes[("GET", "/ST/cnReq")] = cn_req
    routes[("GET", "/ST/firReq")] = fir_req
    routes[("POST", "/ST/updateCN")] = update_cn
